/*
 * Maps the layout names the basic fragments and activities inflate to layout resources. A changed
 * layout file affects every class that inflates it through these names.
 */
package it.norrera.basic;

/**
 * Layouts of the basic fragments and activities.
 */
public final class Layouts {
    public static final int button_cal = R.layout.button_cal;
    /**
     * Pro-state variant of button_cal.
     */
    public static final int button_cal_pro = R.layout.button_cal_pro;
    public static final int button_web = R.layout.button_web;
    public static final int dialog_image = R.layout.dialog_image;
    public static final int favorite_item = R.layout.favorite_item;
    public static final int favorites_header = R.layout.favorites_header;
    public static final int fragment_argomenti = R.layout.fragment_argomenti;
    public static final int fragment_favorites = R.layout.fragment_favorites;
    public static final int fragment_main = R.layout.fragment_main;
    public static final int fragment_nav_bar = R.layout.fragment_nav_bar;
    public static final int fragment_page_left_empty = R.layout.fragment_page_left_empty;
    public static final int fragment_page_right_title = R.layout.fragment_page_right_title;
    public static final int fragment_scheda = R.layout.fragment_scheda;
    public static final int fragment_section = R.layout.fragment_section;
    public static final int fragment_wiki = R.layout.fragment_wiki;
    public static final int testo = R.layout.testo;
    /**
     * Resolves to layout_wiki.
     */
    public static final int wikiActivity = R.layout.layout_wiki;
}
