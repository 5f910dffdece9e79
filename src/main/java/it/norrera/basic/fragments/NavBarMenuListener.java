/*
 * Handles the nav bar menu of an open scheda: the favorite item toggles and stores its flag, and
 * the note item opens a note dialog for that scheda.
 */
package it.norrera.basic.fragments;

import android.view.MenuItem;

import it.norrera.basic.Ids;
import it.norrera.basic.MenuItemListener;
import it.norrera.basic.database.DatabaseHelper;

final class NavBarMenuListener implements MenuItemListener {

	final FragmentNavBar navBar;
	private final FragmentScheda schedaFragment;
	
	NavBarMenuListener(FragmentNavBar fragmentNavBar, FragmentScheda schedaFragment) {
		navBar = fragmentNavBar;
		this.schedaFragment = schedaFragment;
	}

	@Override
	public final boolean onSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == Ids.menu_favorite) {
			// The flag is flipped in memory first, then the new value is stored with the topic id
			// and title.
			schedaFragment.scheda.favorite = ! schedaFragment.scheda.favorite;
			// Example: a favorite flag of false becomes true in memory, and true is passed here.
			DatabaseHelper.getInstance().setFavorite(navBar.getActivity(), schedaFragment.scheda.topicId, schedaFragment.scheda.title, schedaFragment.scheda.favorite);
		} else if(itemId == Ids.menu_note) {
			NoteDialogFragment noteDialog = new NoteDialogFragment();
			noteDialog.setNote(schedaFragment.scheda);
			noteDialog.show(navBar.getActivity().getSupportFragmentManager(), "DialogFragmentNote");
		}
		// Returns true for every item, including ones neither branch handles.
		return true;
	}

}
