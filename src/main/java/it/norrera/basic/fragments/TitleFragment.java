/*
 * Right-hand title page whose title text uses a font loaded from the app's assets.
 */
package it.norrera.basic.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.norrera.basic.Ids;
import it.norrera.basic.Layouts;

public final class TitleFragment extends Fragment {

	@Override
	public final View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle bundle
	) {
		// The typeface is created from the asset file on every onCreateView, so the file must ship
		// under design_fonts in the assets.
		View rootView = inflater.inflate(Layouts.fragment_page_right_title, container, false);
		((TextView)rootView.findViewById(Ids.title_text)).setTypeface(
				Typeface.createFromAsset(
						getActivity().getAssets(), 
								"design_fonts/Pacifico.ttf"
				)
		);
		return rootView;
	}
}
