/*
 * Names the tab bar's attribute array and the index of its selected attribute.
 */
package it.norrera.imatematica_commons;

import it.norrera.basic.R;

/**
 * The tab bar's layout attribute.
 */
public final class StyleableRes {
	public static final int[] tabBar = R.styleable.FragmentTabBar;
	public static final int tabBarSelected = R.styleable.FragmentTabBar_tabbar_selected;
}
