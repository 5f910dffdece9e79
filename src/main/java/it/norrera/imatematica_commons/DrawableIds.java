package it.norrera.imatematica_commons;

/**
 * Two drawable resource ids, assigned once when the class loads.
 */
public final class DrawableIds {
	public static final int firstDrawableId;
	
	public static final int secondDrawableId;
	
	static
	{
		firstDrawableId = 2130837631;
		secondDrawableId = 2130837632;
	}
}
