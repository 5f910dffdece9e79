/*
 * Extends WikiActivity so that, after the base creation, a new tab bar fragment is registered for
 * this activity and put in the tab bar container.
 */
package it.norrera.imatematica_commons;

import android.os.Bundle;

import it.norrera.basic.WikiActivity;
import it.norrera.imatematica_commons.fragments.FragmentTabBar;

public class M_WikiActivity extends WikiActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().beginTransaction().replace(ViewIds.tabBarContainer, TabBarRegistry.putTabBar(this, new FragmentTabBar()), "FragmentTabBar").commit();
	}
}
