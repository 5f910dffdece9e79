/*
 * Runs a two-tab bar, home and utility, whose selection lives in the views' selected state. The
 * first selected tab comes from the "tabbar_selected" argument, which onInflate fills from the
 * layout attribute when no arguments were set. When no FragmentHome is visible, a click restarts
 * the home activity with the chosen tab; otherwise it swaps FragmentHome's child content in place.
 * performTabClick lets other code take the same path.
 */
package it.norrera.imatematica_commons.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.norrera.basic.DefaultApplication;
import it.norrera.basic.TransactionFragment;
import it.norrera.imatematica_commons.AnimRes;
import it.norrera.imatematica_commons.LayoutRes;
import it.norrera.imatematica_commons.M_HomeActivity;
import it.norrera.imatematica_commons.M_TabletActivity;
import it.norrera.imatematica_commons.StyleableRes;
import it.norrera.imatematica_commons.ViewIds;

public class FragmentTabBar extends Fragment implements View.OnClickListener
{
	public View		homeTab;
	public View		utilityTab;

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate (LayoutRes.tabBar, container, false);
		homeTab = v.findViewById (ViewIds.homeTab);
		utilityTab = v.findViewById (ViewIds.utilityTab);
		homeTab.setOnClickListener (this);
		utilityTab.setOnClickListener (this);
		Bundle args = getArguments ();

		if (args != null)
		{
			// An argument bundle without the key falls back to the home tab.
			highlightTab (args.getInt ("tabbar_selected", ViewIds.homeTab));
		} else
		{
			highlightTab (ViewIds.homeTab);
		}

		return v;
	}

	@Override
	public void onInflate (Activity activity, AttributeSet attrs, Bundle savedInstanceState)
	{
		super.onInflate (activity, attrs, savedInstanceState);

		// Arguments already present are left alone, so the layout attribute supplies the initial
		// tab only when none was given.
		if (getArguments () != null)
		{
			return;
		}

		TypedArray a = activity.obtainStyledAttributes (attrs, StyleableRes.tabBar);
		Bundle args = new Bundle ();
		// The attribute holds a view id; a missing attribute yields the home tab id.
		args.putInt ("tabbar_selected", a.getResourceId (StyleableRes.tabBarSelected, ViewIds.homeTab));
		setArguments (args);
		a.recycle ();
	}

	@Override
	public void onClick (View v)
	{
		FragmentHome home = (FragmentHome)getActivity ().getSupportFragmentManager ().findFragmentByTag ("FragmentHome");
		// True when FragmentHome is absent from the activity's manager or is not visible.
		boolean launchHomeActivity = (home == null) || (home != null && !home.isVisible ());

		if (launchHomeActivity)
		{
			// Tablets get M_TabletActivity; other devices get M_HomeActivity.
			Intent intent = new DefaultApplication.DefaultIntent (getActivity (), DefaultApplication.getInstance ().isTablet ()
				? M_TabletActivity.class
				: M_HomeActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses an instance of the target activity already in the
			// task and finishes those above it, instead of stacking a new one.
			intent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The clicked tab's view id travels in the extra keyed by Intent.EXTRA_KEY_EVENT. A
			// view that is neither tab adds no extra.
			if (v == homeTab)
			{
				intent.putExtra (Intent.EXTRA_KEY_EVENT, ViewIds.homeTab);
			} else if (v == utilityTab)
			{
				intent.putExtra (Intent.EXTRA_KEY_EVENT, ViewIds.utilityTab);
			}
			startActivity (intent);
			return;
		}

		// FragmentHome is visible, switch its content in place
		if (v == homeTab)
		{
			// Clicking the tab that is already selected does nothing.
			if (!homeTab.isSelected ())
			{
				utilityTab.setSelected (false);
				homeTab.setSelected (true);
				// FragmentHome's override falls back to replacing a visible utility list with the
				// formulario.
				home.showFormulario ();
			}
		} else
		{
			if (!utilityTab.isSelected ())
			{
				homeTab.setSelected (false);
				utilityTab.setSelected (true);
				Fragment listFragment = home.getChildFragmentManager ().findFragmentByTag ("FragmentUtilityList");
				// The list is added only when it is not already showing, so repeated clicks don't
				// stack transitions.
				if (listFragment == null || !listFragment.isVisible ())
				{
					FragmentManager currentManager = home.getChildFragmentManager ();
					FragmentTransaction transaction = null;
					Fragment currentFragment = currentManager.findFragmentByTag ("FragmentFormulario");
					// The fragment under "FragmentFormulario" must be a TransactionFragment, or
					// the cast throws ClassCastException. It can clear its own children before the
					// swap.
					if (currentFragment != null && currentFragment.isVisible ())
					{
						// let the visible formulario fragment prepare the transaction
						transaction = ((TransactionFragment) currentFragment).configureTransaction (home.getChildFragmentManager ().beginTransaction ());
					} else
					{
						transaction = home.getChildFragmentManager ().beginTransaction ();
					}
					// The "FragmentUtilityList" tag is the one FragmentHome and this method look
					// up.
					transaction.setCustomAnimations (AnimRes.utilityListIn, AnimRes.formularioOut)
							.replace (ViewIds.contentContainer, new FragmentUtilityList (), "FragmentUtilityList").commit ();
				}
			}
		}
	}

	/**
	 * Ids other than the two tabs leave the selection unchanged.
	 */
	public final void highlightTab (int tabId)
	{
		if (tabId == ViewIds.homeTab)
		{
			utilityTab.setSelected (false);
			homeTab.setSelected (true);
		} else if (tabId == ViewIds.utilityTab)
		{
			homeTab.setSelected (false);
			utilityTab.setSelected (true);
		}
	}

	/**
	 * With neither tab selected, the next click on either tab passes the already-selected check in
	 * onClick.
	 */
	public final void clearSelection ()
	{
		utilityTab.setSelected (false);
		homeTab.setSelected (false);
	}

	/**
	 * Goes through onClick, so the same launch-or-swap rules apply; unknown ids are ignored.
	 */
	public final void performTabClick (int tabId)
	{
		if (tabId == ViewIds.homeTab)
		{
			onClick (homeTab);
		} else if (tabId == ViewIds.utilityTab)
		{
			onClick (utilityTab);
		}
	}
}
