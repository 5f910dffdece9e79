package it.norrera.imatematica_commons;

/**
 * A single resource id, assigned once when the class loads.
 */
public final class MiscResIds {
	public static final int miscId;
	
	static
	{
		miscId = 2131099711;
	}
}
