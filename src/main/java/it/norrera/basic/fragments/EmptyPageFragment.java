/*
 * Blank left page that SectionFragment places beside the title page while its panels are first set
 * up.
 */
package it.norrera.basic.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.norrera.basic.Layouts;

public final class EmptyPageFragment extends Fragment {

	@Override
	public final View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle bundle
	) {
		// Passing false leaves attaching the inflated view to the fragment manager.
		return inflater.inflate(Layouts.fragment_page_left_empty, container, false) ;
	}
}
