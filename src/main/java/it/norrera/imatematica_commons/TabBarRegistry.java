package it.norrera.imatematica_commons;

import android.support.v4.app.Fragment;

import it.norrera.basic.DefaultActivity;
import it.norrera.imatematica_commons.fragments.FragmentTabBar;

import java.util.HashMap;

// Keeps the tab bar fragment of each activity
public final class TabBarRegistry extends HashMap<DefaultActivity, FragmentTabBar> {
	private TabBarRegistry() {
		super(6);
	}
	
	/**
	 * This map is replaced wholesale by resetInstance. Entries keyed by an activity stay until the
	 * activity is destroyed or the next reset.
	 */
	private static TabBarRegistry instance;
	
	static
	{
		resetInstance();
	}
	
	public static void resetInstance()
	{
		instance = new TabBarRegistry();
	}
	
	public static final FragmentTabBar getTabBar(DefaultActivity ctx)
	{
		// On a miss, the fragment is looked up first by view id, then by tag, and any hit is
		// cached. Returns null if neither lookup finds it.
		FragmentTabBar t = instance.get(ctx);
		if(t == null)
		{
			Fragment n = ctx.getSupportFragmentManager().findFragmentById(ViewIds.tabBar);
			if(n != null) instance.put(ctx, t = (FragmentTabBar)n);
			else
			{
				n = ctx.getSupportFragmentManager().findFragmentByTag("FragmentTabBar");
				if(n != null) instance.put(ctx, t = (FragmentTabBar)n);
			}
		}
		return t;
	}
	
	public static final void removeTabBar(DefaultActivity ctx)
	{
		instance.remove(ctx);
	}
	
	public static final FragmentTabBar putTabBar(DefaultActivity ctx, FragmentTabBar newTabBar)
	{
		instance.put(ctx, newTabBar);
		return newTabBar;
	}
}
