/*
 * Robolectric tests of favourites and notes through the screens a user touches: the card's action
 * bar items, the nav bar popup, the favourites page with its confirm dialogs, and the note dialog.
 * Helpers from SchedaTest, HomeTest and Screens open screens, tap views and run the main looper.
 * Results are checked against toasts, content descriptions and DatabaseHelper's stored rows.
 */
package it.norrera.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import it.norrera.basic.database.DatabaseHelper;
import it.norrera.basic.database.TopicCursor;
import it.norrera.basic.fragments.NoteDialogFragment;
import it.norrera.imatematica_commons.M_HomeActivity;
import it.norrera.imatematica_commons.M_SchedaActivity;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * The count comes from the favourites cursor, so it reflects stored rows.
     */
    private static int favoriteCount() {
        return DatabaseHelper.getInstance().getFavorites().getCount();
    }

    @Test
    public void theCardMenuAddsAndRemovesTheFavourite() {
        M_SchedaActivity card = SchedaTest.card(3, false);
        // The action bar's item, as a finger taps it.
        assertEquals("Add to favourites", card.findViewById(R.id.menuitem_pref).getContentDescription().toString());
        SchedaTest.tap(card.findViewById(R.id.menuitem_pref), 24);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(1, favoriteCount());
        // The item's content description flips with the state, so it shows whether topic 3 is now
        // a favourite.
        assertEquals("Remove from favourites", card.findViewById(R.id.menuitem_pref).getContentDescription().toString());
        SchedaTest.tap(card.findViewById(R.id.menuitem_pref), 24);
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(0, favoriteCount());
    }

    @Test
    public void theNavBarMenuAddsTheFavouriteWithItsTitle() {
        M_SchedaActivity card = SchedaTest.card(3, false);
        card.findViewById(R.id.navbar_menu).performClick();
        Screens.idle(0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView().findViewById(android.R.id.list);
        // The popup's content is either a view holding android.R.id.list or the list itself.
        if (items == null)
            items = (ListView) popup.getContentView();
        assertEquals("Add to favourites", ((TextView) items.getAdapter().getView(0, null, items).findViewById(R.id.title)).getText().toString());
        // Position 0 is the add-to-favourites entry checked just above.
        items.performItemClick(null, 0, 0);
        Screens.idle(0);
        TopicCursor favorites = DatabaseHelper.getInstance().getFavorites();
        assertEquals(1, favorites.getCount());
        // The cursor exposes the current row's topicId and title as fields.
        assertEquals(3, favorites.topicId);
        assertEquals("Logarithm", favorites.title);
        assertEquals("Remove from favourites", card.findViewById(R.id.menuitem_pref).getContentDescription().toString());
    }

    @Test
    public void aSecondAddOfTheSameTopicToastsNothing() {
        M_SchedaActivity card = SchedaTest.card(1, false);
        DatabaseHelper db = DatabaseHelper.getInstance();
        db.setFavorite(card, 1, "Quadratic equation", true);
        // Clears earlier toasts so the null check reflects only the second add.
        ShadowToast.reset();
        db.setFavorite(card, 1, "Quadratic equation", true);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(1, favoriteCount());
        // Removing topic 2, which was never a favourite, also shows no toast.
        db.setFavorite(card, 2, null, false);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theFavouritesPageListsOpensAndRemovesAfterConfirming() {
        M_HomeActivity home = Screens.open(HomeActivity.class, false, null);
        DatabaseHelper.getInstance().setFavorite(home, 3, "Logarithm", true);
        DatabaseHelper.getInstance().setFavorite(home, 2, "Square of a binomial", true);
        home.findViewById(R.id.favorites_button).performClick();
        // Idles the looper with a 1000 argument so the favourites page can appear before it is
        // looked up.
        Screens.idle(1000);
        Fragment page = HomeTest.child(home, "FragmentPreferiti");
        ListView list = (ListView) page.getView().findViewById(R.id.favorites_list);
        // Row 0 is the header; rows come by title.
        assertEquals(3, list.getCount());
        assertEquals("Logarithm", ((TextView) list.getChildAt(1).findViewById(R.id.topic_title)).getText().toString());

        // The favourite button asks for confirmation first; the negative button keeps both rows.
        list.getChildAt(2).findViewById(R.id.favorite_button).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove \"Square of a binomial\" from your favourites?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle(0);
        assertEquals(2, favoriteCount());
        // A long click on the title asks the same question, and the positive button removes the
        // row.
        list.getChildAt(2).findViewById(R.id.topic_title).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(1000);
        assertEquals(1, favoriteCount());
        // The list is fetched again from the page before the new count is checked.
        list = (ListView) HomeTest.child(home, "FragmentPreferiti").getView().findViewById(R.id.favorites_list);
        // Two rows: the header and the one remaining favourite.
        assertEquals(2, list.getCount());

        list.getChildAt(1).findViewById(R.id.topic_title).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        // Tapping a row starts an activity with the topic id 3 in EXTRA_UID.
        assertEquals(3, opened.getIntExtra(Intent.EXTRA_UID, 0));
    }

    @Test
    public void theNoteDialogShowsSavesAndCancels() {
        M_SchedaActivity card = SchedaTest.card(2, false);
        // The note is saved before the card is opened again, so the dialog shows it.
        DatabaseHelper.getInstance().saveNote(2, "first");
        card = SchedaTest.card(2, false);
        SchedaTest.tap(card.findViewById(R.id.menuitem_note), 24);
        NoteDialogFragment dialog = (NoteDialogFragment) card.getSupportFragmentManager().findFragmentByTag("DialogFragmentNote");
        EditText text = (EditText) dialog.getView().findViewById(R.id.note_text);
        assertEquals("first", text.getText().toString());
        text.setText("second");
        // Saving shows a toast, stores the text and removes the dialog fragment.
        dialog.getView().findViewById(R.id.note_save).performClick();
        Screens.idle(500);
        assertEquals("Note saved", ShadowToast.getTextOfLatestToast());
        assertEquals("second", DatabaseHelper.getInstance().getTopic(2).noteText);
        assertNull(card.getSupportFragmentManager().findFragmentByTag("DialogFragmentNote"));

        SchedaTest.tap(card.findViewById(R.id.menuitem_note), 24);
        dialog = (NoteDialogFragment) card.getSupportFragmentManager().findFragmentByTag("DialogFragmentNote");
        assertEquals("second", ((EditText) dialog.getView().findViewById(R.id.note_text)).getText().toString());
        ((EditText) dialog.getView().findViewById(R.id.note_text)).setText("dropped");
        // Cancelling drops the edited text and detaches the dialog.
        dialog.getView().findViewById(R.id.note_cancel).performClick();
        Screens.idle(500);
        assertEquals("second", DatabaseHelper.getInstance().getTopic(2).noteText);
        assertFalse(dialog.isAdded());
    }
}
