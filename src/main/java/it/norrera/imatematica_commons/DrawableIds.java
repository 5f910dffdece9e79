package it.norrera.imatematica_commons;

import it.norrera.basic.R;

/**
 * The row icons of an open and a locked utility, assigned once when the class loads.
 */
public final class DrawableIds {
	public static final int unlockedIcon;
	
	public static final int lockedIcon;
	
	static
	{
		unlockedIcon = R.drawable.ic_list_arrow;
		lockedIcon = R.drawable.ic_list_lock;
	}
}
