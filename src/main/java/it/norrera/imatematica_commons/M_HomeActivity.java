/*
 * Extends the home activity with a tab bar and a deferred tab switch. A new intent's
 * EXTRA_KEY_EVENT integer is kept as a pending tab index. The next onResume clicks that tab, if
 * the bar can be found, and then clears the index.
 */
package it.norrera.imatematica_commons;

import android.content.Intent;
import android.os.Bundle;

import it.norrera.basic.HomeActivity;
import it.norrera.imatematica_commons.fragments.FragmentHome;
import it.norrera.imatematica_commons.fragments.FragmentTabBar;

public class M_HomeActivity extends HomeActivity {
	
	private int pendingTabIndex = -1;
	
	@Override
	public void onNewIntent(final Intent i)
	{
		// An intent without the extra gives -1, which means no switch.
		pendingTabIndex = i.getIntExtra(Intent.EXTRA_KEY_EVENT, -1);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		if(pendingTabIndex != -1)
		{
			FragmentTabBar f = TabBarRegistry.getTabBar(this);
			if(f != null)
				f.performTabClick(pendingTabIndex);
			pendingTabIndex = -1;
		}
	}
	
	@Override
	public void run()
	{
		// If a commit throws IllegalStateException, this runnable is stored in retryRunnable
		// instead of the exception propagating.
		try
		{
			getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimRes.defaultEnter, 0).replace(ViewIds.tabBarContainer, TabBarRegistry.putTabBar(this, new FragmentTabBar()), "FragmentTabBar").commit();
			getSupportFragmentManager().beginTransaction().replace(ViewIds.homeContainer, new FragmentHome().prepare(), "FragmentHome").commit();
		}
		catch(IllegalStateException tryAgainLATER)
		{
			retryRunnable = this;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle out)
	{
		// Nothing is saved
	}
}
