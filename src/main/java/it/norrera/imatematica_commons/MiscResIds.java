package it.norrera.imatematica_commons;

import it.norrera.basic.R;

/**
 * The colour list of the utility rows' text, assigned once when the class loads.
 */
public final class MiscResIds {
	public static final int listItemTextColor;
	
	static
	{
		listItemTextColor = R.color.list_item_text;
	}
}
