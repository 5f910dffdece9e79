/*
 * Hosts one utility chosen by position, with a nav bar titled from the application's utility
 * titles at that same index. onCreateView adds the nav bar once and swaps in the fragment built by
 * createUtilityFragment, both through the child fragment manager. refreshNavBar retitles an
 * existing nav bar. configureTransaction clears both children when another fragment takes this
 * one's place.
 */
package it.norrera.imatematica_commons.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.norrera.basic.TransactionFragment;
import it.norrera.basic.fragments.FragmentNavBar;
import it.norrera.imatematica_commons.AnimRes;
import it.norrera.imatematica_commons.IMatematicaCommonsApplication;
import it.norrera.imatematica_commons.LayoutRes;
import it.norrera.imatematica_commons.StringRes;
import it.norrera.imatematica_commons.ViewIds;

public final class FragmentUtilities extends TransactionFragment
{
	// index into the application's list of utilities
	private int		position;

	@Override
	public final View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate (LayoutRes.utilities, container, false);
		// A saved value overrides whatever setPosition stored, so a recreated fragment keeps its
		// utility.
		if (savedInstanceState != null)
			position = savedInstanceState.getInt ("position");

		// The tag check keeps a second nav bar from being added when the child manager already
		// holds one, as after recreation. The titles array must have an entry at position, or the
		// lookup throws.
		if (getChildFragmentManager ().findFragmentByTag ("FragmentNavBar@FragmentUtility") == null)
		{
			getChildFragmentManager ().beginTransaction ().add (ViewIds.navBarContainer,
				new FragmentNavBar ().withNavBarArguments (false,
					true,
					false,
					false,
					IMatematicaCommonsApplication.getInstance ().getUtilityTitles ()[position]),
				"FragmentNavBar@FragmentUtility").commit ();
		}
		FragmentTransaction xaction = getChildFragmentManager ().beginTransaction ();
		Fragment plugin = createUtilityFragment (position);
		// With a null utility, nothing is committed and the utility container keeps its current
		// content.
		if (plugin != null)
		{
			// The child is tagged "FragmentUtilities", the tag configureTransaction uses to find
			// it.
			xaction.replace (ViewIds.utilityContainer, plugin, "FragmentUtilities").commit ();
		}
		return v;
	}

	/**
	 * Maps a position to its utility: 3 is Wolfram, 6 is the web page, and the rest are asset
	 * pages. position is kept in the saved state, so a fragment recreated by the framework shows
	 * the same utility.
	 */
	public static Fragment createUtilityFragment (int position)
	{
		Fragment f = null;
		// There is no default branch, so any position other than 0 to 6 leaves f null.
		switch (position)
		{
			case 0:
				f = new FragmentAssetPage ().setAssetUrl (StringRes.utilityAsset0);
				break;
			case 1:
				f = new FragmentAssetPage ().setAssetUrl (StringRes.utilityAsset1);
				break;
			case 2:
				f = new FragmentAssetPage ().setAssetUrl (StringRes.utilityAsset2);
				break;
			case 3:
				f = new FragmentWolfram ();
				break;
			case 4:
				f = new FragmentAssetPage ().setAssetUrl (StringRes.utilityAsset4);
				break;
			case 5:
				f = new FragmentAssetPage ().setAssetUrl (StringRes.utilityAsset5);
				break;
			case 6:
				f = new FragmentWebPage ();
				break;
		}
		return f;
	}

	@Override
	public void onSaveInstanceState (Bundle outState)
	{
		super.onSaveInstanceState (outState);
		// onCreateView reads this back under the same key.
		outState.putInt ("position", position);
	}

	/**
	 * Must run before the view is created, since an unset position is 0. It returns this for
	 * chaining.
	 */
	public final FragmentUtilities setPosition (int position)
	{
		this.position = position;
		return this;
	}

	/**
	 * Does nothing before the view exists or after it is gone. Otherwise it retitles the nav bar
	 * from the current position and returns this.
	 */
	public final FragmentUtilities refreshNavBar ()
	{
		if (getView () != null)
		{
			Fragment f = getChildFragmentManager ().findFragmentByTag ("FragmentNavBar@FragmentUtility");
			if (f != null)
			{
				((FragmentNavBar) f).setTitle (IMatematicaCommonsApplication.getInstance ().getUtilityTitles ()[position]);
			}
		}
		return this;
	}

	/**
	 * Removes this one's children before another fragment's transaction, through this fragment's
	 * own manager, which holds them. The utility transition is applied to all four enter, exit and
	 * pop slots.
	 */
	@Override
	public final FragmentTransaction configureTransaction (FragmentTransaction parentTransaction)
	{
		FragmentTransaction transaction = getChildFragmentManager ().beginTransaction ();
		Fragment utilityFragment = getChildFragmentManager ().findFragmentByTag ("FragmentUtilities");
		Fragment navBarFragment = getChildFragmentManager ().findFragmentByTag ("FragmentNavBar@FragmentUtility");
		transaction.setCustomAnimations (AnimRes.utilityTransition, AnimRes.utilityTransition, AnimRes.utilityTransition, AnimRes.utilityTransition);
		// Both children are removed only when the utility fragment is found. The child transaction
		// is committed either way, and the parent transaction is returned unchanged.
		if (utilityFragment != null)
		{
			transaction.remove (navBarFragment);
			transaction.remove (utilityFragment);
		}
		transaction.commit ();
		return parentTransaction;
	}
}
