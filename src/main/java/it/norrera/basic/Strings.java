/*
 * Maps the string names the basic classes use to string resources, including dialog labels,
 * favourite toasts and the licence key. Several names share one resource, so editing that text
 * changes all of them.
 */
package it.norrera.basic;

/**
 * Strings of the basic classes; the dialogs' cancel buttons use the platform's own.
 */
public final class Strings {
    public static final int add_favorite = R.string.aggiungi_ai_preferiti;
    public static final int add_note = R.string.add_note;
    /**
     * appName and navbar_default_title both use app_name.
     */
    public static final int appName = R.string.app_name;
    public static final int confirm_remove_message = R.string.confirm_remove_message;
    public static final int confirm_remove_title = R.string.confirm_remove_title;
    public static final int databaseName = R.string.database_name;
    public static final int edit_note = R.string.edit_note;
    /**
     * Both cancel buttons use android.R.string.cancel, so they follow the platform's translation.
     */
    public static final int fallback_negative = android.R.string.cancel;
    /**
     * fallback_positive and positiveButton both use go_to_store.
     */
    public static final int fallback_positive = R.string.go_to_store;
    public static final int favoriteAdded = R.string.favorite_added;
    public static final int favoriteRemoved = R.string.favorite_removed;
    public static final int get_pro_button = R.string.get_pro_button;
    public static final int infoMessage = R.string.info_message;
    public static final int launch_negative = android.R.string.cancel;
    public static final int launch_positive = R.string.open_app;
    public static final int licenseDenied = R.string.license_denied;
    public static final int licenseKey = R.string.license_key;
    public static final int localeName = R.string.locale;
    public static final int navbar_default_title = R.string.app_name;
    public static final int positiveButton = R.string.go_to_store;
    /**
     * onInfoConfirmed reads this as the package whose store page it opens.
     */
    public static final int proPackage = R.string.pro_gplay_id;
    public static final int pro_app_name = R.string.pro_app_name;
    public static final int pro_only_message = R.string.pro_only_message;
    public static final int remove_favorite = R.string.rimuovi_dai_preferiti;
    public static final int splash_package = R.string.splash_package;
}
