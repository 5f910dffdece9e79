package it.norrera.imathematica;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import it.norrera.imathematica.fragments.FragmentNoteDialog;
import it.norrera.imathematica.fragments.FragmentScheda;

/**
 * Shows one sheet and offers menu actions to mark it as a favorite or add a note.
 */
public class SchedaActivity extends DefaultActivity {
    
    private FragmentScheda schedaFragment;
    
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
                // The in-memory flag flips first, then the new value is saved by category and
                // sheet id.
                schedaFragment.sheet.favorite = !schedaFragment.sheet.favorite;
                AppController.getInstance(SchedaActivity.this).favoritesManager.setFavorite(this, schedaFragment.sheet.categoryId, schedaFragment.sheet.sheetId, schedaFragment.sheet.favorite);
                handled = true;
                break;
            
            case R.id.menuitem_note:
                final FragmentNoteDialog dialog = new FragmentNoteDialog();
                // The dialog gets the same sheet object, so changes it makes are seen here.
                dialog.setSheet(schedaFragment.sheet);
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
        menu.findItem(R.id.menuitem_pref).setIcon(schedaFragment.sheet.favorite ? R.drawable.star_on : R.drawable.star_off_contrasted);
        menu.findItem(R.id.menuitem_pref).setTitle(schedaFragment.sheet.favorite ? R.string.rimuovi_dai_preferiti : R.string.aggiungi_ai_preferiti);
        return true;
    }
}
