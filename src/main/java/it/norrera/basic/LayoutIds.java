/*
 * Holds three consecutive raw layout resource id constants.
 */
package it.norrera.basic;

public final class LayoutIds {
    public static final int layoutFirst = 2131492864;
    public static final int layoutSecond = 2131492865;
    public static final int layoutThird = 2131492866;
}
