/*
 * Fragment that shows the section list with a header row and an animated entrance. It also hosts a
 * search child fragment, which it removes on its own manager when a parent transaction is
 * configured. disableAutoSelect must be called before the view is created for it to stop tablet
 * auto-selection.
 */
package it.norrera.basic.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import it.norrera.basic.DefaultApplication;
import it.norrera.basic.R;
import it.norrera.basic.TransactionFragment;

/**
 * Section menu. In two-pane mode it highlights and opens the first entry, unless disableAutoSelect
 * was called first.
 */
public final class FragmentArgomentiMenu extends TransactionFragment {
	/**
	 * Labels and icons come from the application's menu arrays, so initialize must have run first.
	 */
	private ArgomentiMenuAdapter menuAdapter;

	/**
	 * Read only in onCreateView.
	 */
	private boolean autoSelectDisabled;

	public FragmentArgomentiMenu() {
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_argomenti, container, false);

		// The tag check stops a recreated view from adding a second search fragment.
		if (getChildFragmentManager().findFragmentByTag("FragmentSearch") == null) {
			// Added to this fragment's back stack, sliding in from below with no exit animation.
			getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_up, 0)
					.replace(R.id.search_container, new SearchFragment(), "FragmentSearch").addToBackStack(null).commit();
		}

		ListView list = (ListView) rootView.findViewById(R.id.argomenti_list);

		// This header takes list position 0, which is why setSelectedPosition subtracts 1 to get
		// an adapter position.
		list.addHeaderView(getActivity().getLayoutInflater().inflate(R.layout.list_item_header, null));

		// The adapter is kept while this fragment instance lives, so the highlight is set only on
		// first creation. The openScheda call below runs on every view creation.
		if (menuAdapter == null) {
			menuAdapter = new ArgomentiMenuAdapter(this, getActivity(), DefaultApplication.getInstance().getMenuLabels(),
					DefaultApplication.getInstance().getMenuIcons());

			if (!autoSelectDisabled && DefaultApplication.getInstance().isTablet()) {
				// Position 1 is the first menu entry after the header, so adapter entry 0 is
				// highlighted.
				setSelectedPosition(1);
			}
		}

		list.setAdapter(menuAdapter);

		if (!autoSelectDisabled && DefaultApplication.getInstance().isTablet()) {
			// Opens section 1, topic id 1, at position 0.
			DefaultApplication.getInstance().openScheda(getActivity(), 1, 1, 0);
		}

		// Tablets slide the list in from the left, phones from the right.
		list.startAnimation(AnimationUtils.loadAnimation(getActivity(), DefaultApplication.getInstance()//
				.isTablet() ? R.anim.slide_in_left : R.anim.slide_in_right));

		return rootView;
	}

	@Override
	public FragmentTransaction configureTransaction(final FragmentTransaction parentTransaction) {
		// The search child leaves through this fragment's own manager, which holds it.
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		Fragment f = getChildFragmentManager().findFragmentByTag("FragmentSearch");

		// All four transitions use noanim, so the search child disappears without animation.
		fragmentTransaction.setCustomAnimations(R.anim.noanim, R.anim.noanim, R.anim.noanim, R.anim.noanim);

		if (f != null) {
			fragmentTransaction.remove(f);
		}

		fragmentTransaction.commit();
		// The parent transaction is returned unchanged; only the child removal happens here.
		return parentTransaction;
	}

	/**
	 * Counts the header as position 0, so 1 is the first menu entry. menuAdapter must already
	 * exist, so call this only after onCreateView.
	 */
	public FragmentArgomentiMenu setSelectedPosition(final int position) {
		// Example: position 3 highlights adapter entry 2.
		menuAdapter.highlight(position - 1);
		return this;
	}

	public FragmentArgomentiMenu disableAutoSelect() {
		// Set before the view is created; onCreateView only reads it there.
		autoSelectDisabled = true;
		return this;
	}
}
