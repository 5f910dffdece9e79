package it.norrera.imatematica_commons;

/**
 * These are the resource ids initialize uses to load its three arrays.
 */
public final class ArrayResIds {
	public static final int typedArrayId;
	
	public static final int intArrayId;
	
	public static final int stringArrayId;
	
	static
	{
		intArrayId = 2131492869;
		stringArrayId = 2131492867;
		typedArrayId = 2131492868;
	}
}
