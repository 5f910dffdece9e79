/*
 * Maps the commons classes' string names to resources, among them the utility asset pages, the web
 * and wolfram urls and the store-missing message.
 */
package it.norrera.imatematica_commons;

import it.norrera.basic.R;

/**
 * Strings of the commons classes; the utility asset names are the pages' urls.
 */
public final class StringRes {
	/**
	 * Same resource as Strings.localeName.
	 */
	public static final int locale = R.string.locale;
	public static final int storeNotAvailable = R.string.msg_play_store;
	public static final int utilityAsset0 = R.string.utility_page_0;
	public static final int utilityAsset1 = R.string.utility_page_1;
	public static final int utilityAsset2 = R.string.utility_page_2;
	public static final int utilityAsset4 = R.string.utility_page_4;
	public static final int utilityAsset5 = R.string.utility_page_5;
	public static final int webPageUrl = R.string.web_page_url;
	public static final int wolframUrl = R.string.wolfram_url;
}
