/*
 * Names the nav bar's attribute array and its indices for reading nav bar attributes from a
 * layout.
 */
package it.norrera.basic;

/**
 * The nav bar's layout attributes.
 */
public final class Styleables {
    /**
     * The array of attribute ids; the int constants below are indices into it.
     */
    public static final int[] FragmentNavBar = R.styleable.FragmentNavBar;
    public static final int FragmentNavBar_navbar_back = R.styleable.FragmentNavBar_navbar_back;
    public static final int FragmentNavBar_navbar_info = R.styleable.FragmentNavBar_navbar_info;
    public static final int FragmentNavBar_navbar_menu = R.styleable.FragmentNavBar_navbar_menu;
    public static final int FragmentNavBar_navbar_pro = R.styleable.FragmentNavBar_navbar_pro;
    public static final int FragmentNavBar_navbar_title = R.styleable.FragmentNavBar_navbar_title;
}
