/*
 * Ties the home screen's content to the tab bar. Swipes and showFormulario first let MainFragment
 * handle them. Otherwise they switch the child container between the utility list and the
 * formulario, found by the tags "FragmentUtilityList" and "FragmentFormulario", which
 * FragmentTabBar also uses. Tab changes go through FragmentTabBar.performTabClick, so the
 * highlighted tab and the shown content change together.
 */
package it.norrera.imatematica_commons.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;

import it.norrera.basic.DefaultActivity;
import it.norrera.basic.fragments.FragmentArgomentiMenu;
import it.norrera.basic.fragments.MainFragment;
import it.norrera.imatematica_commons.AnimRes;
import it.norrera.imatematica_commons.TabBarRegistry;
import it.norrera.imatematica_commons.ViewIds;

public final class FragmentHome extends MainFragment
{
	/**
	 * When set, the next onAttach selects the utility tab and then clears the flag.
	 */
	protected boolean	utilityPending	= false;

	@Override
	protected final boolean swipeToPreferiti ()
	{
		return super.swipeToPreferiti () || backToHomeTab ();
	}

	/**
	 * A swipe from the visible utility list returns to the home tab. It returns false when the
	 * list is absent or hidden, which leaves the swipe unhandled.
	 */
	private boolean backToHomeTab ()
	{
		Fragment f = getChildFragmentManager ().findFragmentByTag ("FragmentUtilityList");

		if (f != null && f.isVisible ())
		{
			navigateBack ();
			return true;
		}
		return false;
	}

	@Override
	protected final boolean swipeToFormulario ()
	{
		return super.swipeToFormulario () || showRightFragment ();
	}

	/**
	 * From the visible formulario, the swipe selects the utility tab, which puts the utility list
	 * in its place.
	 */
	private boolean showRightFragment ()
	{
		Fragment f = getChildFragmentManager ().findFragmentByTag ("FragmentFormulario");
		if (f != null && f.isVisible ())
		{
			selectUtilityTab ();
			return true;
		}
		return false;
	}

	@Override
	public final void onAttach (Activity activity)
	{
		// The inherited reopenPending takes priority. utilityPending is cleared only once it is
		// acted on, so it stays set while reopenPending wins.
		if (reopenPending)
		{
			navigateBack ();
		} else if (utilityPending)
		{
			selectUtilityTab ();
			utilityPending = false;
		}
		super.onAttach (activity);
	}

	@Override
	public final
	void navigateBack ()
	{
		// Needs the host activity to be a DefaultActivity, and does nothing when no tab bar is
		// registered. The home tab click then reaches showFormulario through
		// FragmentTabBar.onClick.
		FragmentTabBar tabBarFragment = TabBarRegistry.getTabBar ((DefaultActivity)getActivity ());
		if (tabBarFragment != null)
		{
			tabBarFragment.performTabClick (ViewIds.homeTab);
		}
	}

	private void selectUtilityTab ()
	{
		FragmentTabBar tabBarFragment = TabBarRegistry.getTabBar ((DefaultActivity)getActivity ());
		if (tabBarFragment != null)
		{
			tabBarFragment.performTabClick (ViewIds.utilityTab);
		}
	}

	@Override
	protected final boolean showFormulario ()
	{
		return super.showFormulario () || replaceUtilityList ();
	}

	/**
	 * Swaps only when the utility list is visible. The new FragmentArgomentiMenu takes the
	 * "FragmentFormulario" tag, so the swipe and tab lookups find it.
	 */
	private boolean replaceUtilityList ()
	{
		Fragment f = getChildFragmentManager ().findFragmentByTag ("FragmentUtilityList");

		if (f != null && f.isVisible ())
		{
			getChildFragmentManager ().beginTransaction ()
					.setCustomAnimations (AnimRes.formularioIn, AnimRes.utilityListOut)
					.replace (ViewIds.contentContainer, new FragmentArgomentiMenu (), "FragmentFormulario").commit ();
			return true;
		}
		return false;
	}

	@Override
	public final boolean showPreferiti ()
	{
		// Once preferiti is shown, neither tab stays highlighted, so a later click on either tab
		// passes the tab bar's already-selected check.
		boolean handled = super.showPreferiti ();
		if (handled)
		{
			FragmentTabBar tabBarFragment = TabBarRegistry.getTabBar ((DefaultActivity)getActivity ());
			if (tabBarFragment != null)
			{
				tabBarFragment.clearSelection ();
			}
		}
		return handled;
	}
}
