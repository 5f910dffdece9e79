/*
 * Shows the favorites list under a header whose back button returns to the formulario page; the
 * parent must be a MainFragment, or the cast in onClick throws.
 */
package it.norrera.basic.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import it.norrera.basic.DefaultActivity;
import it.norrera.basic.Ids;
import it.norrera.basic.Layouts;
import it.norrera.basic.database.DatabaseHelper;

public final class FavoritesFragment extends Fragment implements View.OnClickListener {

	private ListView listView;
	
	@Override
	public final View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle bundle
	) {
		View rootView= inflater.inflate(Layouts.fragment_favorites, container, false);
		// The header carries the back button and is added before populateList sets the adapter.
		View view = getActivity().getLayoutInflater().inflate(Layouts.favorites_header, null);
		view.findViewById(Ids.back_to_formulario).setOnClickListener(this);
		listView = (ListView)rootView.findViewById(Ids.favorites_list);
		listView.addHeaderView(view);
		populateList();
		return rootView;
	}
	
	/**
	 * Builds a new adapter over the cursor getFavorites returns on each call, so calling it again
	 * refreshes the list; it needs the listView that onCreateView sets.
	 */
	public final void populateList() {
		
		listView.setAdapter(
			new FavoritesAdapter(this,
				(DefaultActivity) getActivity(),
				DatabaseHelper.getInstance().getFavorites()
			)
		);
	}

	//riportiamo l'utente verso il formulario
	@Override
	public final
	void onClick(View view) {
		((MainFragment)getParentFragment()).navigateBack();
	}

}
