/*
 * Maps the commons classes' view names to resource ids. The asset, web page and wolfram web views
 * all resolve to web_view.
 */
package it.norrera.imatematica_commons;

import it.norrera.basic.R;

/**
 * View ids of the commons layouts; several names may stand for one view.
 */
public final class ViewIds {
	public static final int assetWebView = R.id.web_view;
	public static final int contentContainer = R.id.fragment_container;
	public static final int homeContainer = R.id.home_container;
	public static final int homeTab = R.id.tab_formulario;
	public static final int mainContent = R.id.content_conteiner;
	public static final int navBarContainer = R.id.nav_bar_container;
	/**
	 * Same id as Ids.loading_panel.
	 */
	public static final int progress = R.id.loading_panel;
	public static final int tabBar = R.id.fragmentTabBar;
	public static final int tabBarContainer = R.id.tab_bar_container;
	public static final int utilityContainer = R.id.utilita_fragment_placeholder;
	/**
	 * Points at favorites_list, matching the reused fragment_favorites layout.
	 */
	public static final int utilityListView = R.id.favorites_list;
	public static final int utilityTab = R.id.tab_utilita;
	public static final int webPageWebView = R.id.web_view;
	public static final int wolframButton = R.id.wolfram_button;
	public static final int wolframWebView = R.id.web_view;
}
