/*
 * Holds the resource ids of the utility icon, flag and title arrays, each assigned once when the
 * class loads.
 */
package it.norrera.imatematica_commons;

import it.norrera.basic.R;

public final class ArrayResIds {
	public static final int utilityIcons;
	
	public static final int utilityFlags;
	
	public static final int utilityTitles;
	
	static
	{
		utilityFlags = R.array.utility_flags;
		utilityTitles = R.array.utility_titles;
		utilityIcons = R.array.utility_icons;
	}
}
