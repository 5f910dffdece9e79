/*
 * Holds three raw string resource id constants.
 */
package it.norrera.basic;

public final class StringIds {

    public static final int stringFirst = 2131099699;
    public static final int stringSecond = 2131099710;
    public static final int stringThird = 2131099711;
}
