/*
 * Opens the tapped favorite's topic, first returning to the formulario page on phones.
 */
package it.norrera.basic.fragments;

import android.view.View;

import it.norrera.basic.DefaultApplication;
import it.norrera.basic.Ids;

final class FavoriteClickListener implements View.OnClickListener {
	
	final FavoritesAdapter adapter;
	
	FavoriteClickListener(FavoritesAdapter favoritesAdapter) {
		adapter = favoritesAdapter;
	}
	
    @Override
    public final void onClick(View v) {
    	// On a phone, the owner's onClick with a null view makes the parent MainFragment go back
    	// to the formulario page before the topic opens.
    	if (! DefaultApplication.getInstance().isTablet()) {
    		adapter.owner.onClick(null);
    	}
    	// The topic id is the Integer tag that FavoritesAdapter.getView put on the tapped title.
    	DefaultApplication.getInstance().openScheda(adapter.owner.getActivity(), -1, (Integer)v.getTag(Ids.tag_topic_id), -1);
    }
}
