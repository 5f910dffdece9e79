package it.norrera.basic;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import it.norrera.basic.database.DatabaseHelper;
import it.norrera.basic.fragments.FragmentScheda;
import it.norrera.basic.fragments.NoteDialogFragment;

/**
 * Shows one sheet and offers menu actions to mark it as a favorite or add a note.
 */
public class SchedaActivity extends DefaultActivity {
    
    private FragmentScheda schedaFragment;
    
    /**
     * Opens the next topic that is open to the user, across sections.
     */
    public static void onSwipeLeft(DefaultActivity activity, int schedaId) {
        openFirstEnabled(activity, DatabaseHelper.getInstance().findNextCursor(schedaId));
    }
    
    /**
     * Opens the previous topic that is open to the user, across sections.
     */
    public static void onSwipeRight(DefaultActivity activity, int schedaId) {
        openFirstEnabled(activity, DatabaseHelper.getInstance().findPreviousCursor(schedaId));
    }
    
    /**
     * Walks the {ID, Sezione} rows from the cursor's position and opens the first enabled topic.
     * A null cursor (no topic that way) opens nothing.
     */
    private static void openFirstEnabled(DefaultActivity activity, Cursor cursor) {
        if (cursor == null)
            return;
        do {
            if (DefaultApplication.getInstance().isTopicEnabled(cursor.getInt(0))) {
                DefaultApplication.getInstance().openScheda(activity, cursor.getInt(1), cursor.getInt(0), -1);
                break;
            }
        } while (cursor.moveToNext());
        cursor.close();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_scheda);
        
        selectTab(R.id.tab_formulario);
        // The menu handlers below use this fragment and its sheet without a null check, so
        // layout_scheda must contain fragmentScheda.
        schedaFragment = (FragmentScheda) getSupportFragmentManager().findFragmentById(R.id.fragmentScheda);
        
        initGestureDetector();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.addprefnote, menu);
        
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        
        switch (item.getItemId()) {
            case R.id.menuitem_pref:
                // The in-memory flag flips first, then the new value is saved with the topic id and
                // title.
                schedaFragment.scheda.favorite = !schedaFragment.scheda.favorite;
                DatabaseHelper.getInstance().setFavorite(this, schedaFragment.scheda.topicId, schedaFragment.scheda.title, schedaFragment.scheda.favorite);
                handled = true;
                break;
            
            case R.id.menuitem_note:
                final NoteDialogFragment dialog = new NoteDialogFragment();
                // The dialog gets the same topic object, so changes it makes are seen here.
                dialog.setNote(schedaFragment.scheda);
                dialog.show(this.getSupportFragmentManager(), "DialogFragmentNote");
                handled = true;
                break;
                
            default:
                handled = super.onOptionsItemSelected(item);
        }
        
        return handled;
    }
    
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        
        // The icon and title follow the current favorite flag, so they show the action that the
        // next tap performs.
        menu.findItem(R.id.menuitem_pref).setIcon(schedaFragment.scheda.favorite ? R.drawable.star_on : R.drawable.star_off_contrasted);
        menu.findItem(R.id.menuitem_pref).setTitle(schedaFragment.scheda.favorite ? R.string.rimuovi_dai_preferiti : R.string.aggiungi_ai_preferiti);
        return true;
    }
}
