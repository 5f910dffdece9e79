/*
 * Hides the soft keyboard from the search box's window when run. It reads the fragment's activity,
 * so it must run while the fragment is still attached.
 */
package it.norrera.basic.fragments;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardRunnable implements Runnable
{
    final SearchFragment fragment;
	HideKeyboardRunnable(SearchFragment fragment)
	{
        this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		((InputMethodManager)this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				fragment.searchBox.getWindowToken(), 0);
	}
}
