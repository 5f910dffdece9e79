/*
 * Holds one raw resource id constant and the dialog animation style id.
 */
package it.norrera.basic;

public final class IdGroupIds {
    public static final int idFirst = 2131427616;
    public static final int dialogAnimation = R.style.DialogAnimation;
}
