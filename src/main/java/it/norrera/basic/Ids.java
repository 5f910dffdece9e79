/*
 * Maps the view and tag ids the basic layouts and classes look up to resource ids. Some names
 * share one id, so a lookup under either name finds the same view. Renaming a resource id breaks
 * every alias that points at it.
 */
package it.norrera.basic;

/**
 * View and tag ids of the basic layouts; several names may stand for one view.
 */
public final class Ids {
    public static final int add_pref_note_container = R.id.add_pref_note_container;
    public static final int argomenti_list = R.id.argomenti_list;
    public static final int back_to_formulario = R.id.back_to_formulario;
    public static final int button_cal = R.id.button_cal;
    public static final int button_cal_text = R.id.button_cal_text;
    public static final int button_web = R.id.button_web;
    public static final int dialog_image = R.id.dialog_image;
    public static final int favorite_button = R.id.favorite_button;
    public static final int favorite_item_root = R.id.favorite_item_root;
    public static final int favorites_list = R.id.favorites_list;
    public static final int fragment_container = R.id.fragment_container;
    /**
     * Same id as nav_bar_container below.
     */
    public static final int fragment_nav_bar = R.id.nav_bar_container;
    /**
     * Resolves to the fragmentScheda id, not a scheda-prefixed one.
     */
    public static final int fragment_scheda = R.id.fragmentScheda;
    public static final int gesture_view = R.id.gesture_view;
    public static final int left_pages = R.id.left_pages;
    public static final int loading_panel = R.id.loading_panel;
    /**
     * Resolves to content_conteiner, the id ViewIds.mainContent also uses.
     */
    public static final int main_content = R.id.content_conteiner;
    /**
     * The favourite and note names resolve to the action bar item ids menuitem_pref and
     * menuitem_note.
     */
    public static final int menu_favorite = R.id.menuitem_pref;
    public static final int menu_note = R.id.menuitem_note;
    public static final int nav_bar_container = R.id.nav_bar_container;
    public static final int navbar_back = R.id.navbar_back;
    public static final int navbar_info = R.id.navbar_info;
    public static final int navbar_menu = R.id.navbar_menu;
    public static final int navbar_pro = R.id.navbar_pro;
    public static final int navbar_title = R.id.navbar_title;
    public static final int right_pages = R.id.right_pages;
    public static final int scheda_code = R.id.scheda_code;
    public static final int scheda_description = R.id.scheda_description;
    public static final int scheda_note = R.id.scheda_note;
    public static final int scheda_note_button = R.id.scheda_note_button;
    public static final int scheda_pro_button = R.id.scheda_pro_button;
    public static final int scheda_pro_panel = R.id.scheda_pro_panel;
    public static final int scheda_pro_text = R.id.scheda_pro_text;
    public static final int scheda_subtitle = R.id.scheda_subtitle;
    /**
     * Resolves to scheda_content.
     */
    public static final int scheda_tip_container = R.id.scheda_content;
    public static final int scheda_tips = R.id.scheda_tips;
    public static final int scheda_title = R.id.scheda_title;
    public static final int scheda_title2 = R.id.scheda_title2;
    /**
     * These two name ids, not views; the class comment calls them tag ids.
     */
    public static final int tag_title = R.id.tag_title;
    public static final int tag_topic_id = R.id.tag_topic_id;
    public static final int title_text = R.id.title_text;
    public static final int topic_title = R.id.topic_title;
    public static final int wiki_nav_bar_container = R.id.wiki_nav_bar_container;
    /**
     * Resolves to web_view, which the commons ViewIds also use for their asset, web page and
     * wolfram web views.
     */
    public static final int wiki_web_view = R.id.web_view;
}
