/*
 * Maps the layout names the commons fragments and activities inflate to layout resources.
 * assetPage and webPage both inflate web_page.
 */
package it.norrera.imatematica_commons;

import it.norrera.basic.R;

/**
 * Layouts of the commons fragments and activities.
 */
public final class LayoutRes {
	public static final int assetPage = R.layout.web_page;
	public static final int tabBar = R.layout.fragment_tab_bar;
	public static final int utilities = R.layout.fragment_utilities;
	public static final int utilityLayout = R.layout.layout_utility;
	/**
	 * Reuses the favourites page's layout.
	 */
	public static final int utilityList = R.layout.fragment_favorites;
	public static final int utilityListHeader = R.layout.utility_list_header;
	public static final int utilityListItem = R.layout.list_item_prefs;
	public static final int webPage = R.layout.web_page;
	public static final int wolfram = R.layout.wolfram;
}
