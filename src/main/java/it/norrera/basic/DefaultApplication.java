/*
 * Base Application for the family of apps. It holds the single instance and maps basic activity
 * classes to an app's own subclasses. It loads the section menu and free sections from resources,
 * decides topic access from the licence flag and those sections, and opens store pages. Subclasses
 * supply the database versions, upgrade step, extras, tab bar choice and topic opening. initialize
 * must run before any menu getter or isTopicEnabled, because those read the arrays it fills.
 */
package it.norrera.basic;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import it.norrera.basic.database.DatabaseHelper;

/**
 * Application base of the family: section menu, licence state, topic access and the mapping of
 * the basic activities to the ones an app actually declares.
 */
public abstract class DefaultApplication extends Application {

    /**
     * Set by the constructor, so it refers to the last application object created.
     */
    private static DefaultApplication instance;

    /**
     * Null until the application object exists.
     */
    public static DefaultApplication getInstance() {
        return instance;
    }

    /**
     * An intent whose target is the app's own subclass of the given basic activity.
     */
    public static class DefaultIntent extends Intent {
        public DefaultIntent(Context context, Class cls) {
            // Needs instance to exist; getActivityClass lets the app swap in its own subclass of
            // cls.
            super(context, instance.getActivityClass(cls));
        }
    }

    /**
     * A dialog shown while the licence is checked; null when there is none.
     */
    Dialog dialog;

    private String[] menuLabels;
    private int[] menuIcons;
    private int[] freeSections;
    private View.OnClickListener proClickListener;

    public DefaultApplication() {
        instance = this;
    }

    public abstract int getDatabaseVersion();

    /**
     * A database below this version gets the shipped content again.
     */
    public abstract int getAssetsVersion();

    public abstract void initializeExtras();

    public abstract void upgradeDatabase(SQLiteDatabase db, int oldVersion, Activity activity);

    public abstract boolean hasTabBar();

    /**
     * Opens the topic id of the section; position is its row in the section, or -1.
     */
    public abstract void openScheda(FragmentActivity activity, int section, int id, int position);

    /**
     * Identity by default; subclasses return their own activity for a basic one.
     */
    protected Class getActivityClass(Class cls) {
        return cls;
    }

    /**
     * Loads the section menu and the free sections from the resources.
     */
    public void initialize(Activity activity) {
        menuLabels = activity.getResources().getStringArray(R.array.menu_labels);
        TypedArray icons = activity.getResources().obtainTypedArray(R.array.menu_icons);
        // A missing icon entry yields resource id 0 from getResourceId's default.
        menuIcons = new int[icons.length()];
        for (int i = 0; i < menuIcons.length; i++)
            menuIcons[i] = icons.getResourceId(i, 0);
        // The TypedArray is released once every id has been copied out.
        icons.recycle();
        freeSections = activity.getResources().getIntArray(R.array.free_sections);
        // Extras are set up only after the menu and free sections are loaded.
        initializeExtras();
    }

    public final String[] getMenuLabels() {
        return menuLabels;
    }

    public final int[] getMenuIcons() {
        return menuIcons;
    }

    /**
     * The licence state stored by the last check.
     */
    public final boolean isPro() {
        return LicenseChecker.licensed;
    }

    public final boolean isTablet() {
        // The screen's shorter side in dp decides this: 600 or more is a tablet, so a 480dp phone
        // is not.
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * On tablets the favourite and note panel stands in for the nav bar's menu.
     */
    public final boolean isMenuHidden() {
        return isTablet();
    }

    /**
     * Every topic is open in the pro state; otherwise only those of the free sections.
     */
    public final boolean isTopicEnabled(int topicId) {
        if (isPro())
            return true;
        // The topic's section comes from the database; the topic is open only if that section
        // appears in freeSections, which initialize must already have filled.
        int section = DatabaseHelper.getInstance().getSection(topicId);
        for (int free : freeSections)
            if (free == section)
                return true;
        return false;
    }

    /**
     * Both the get-pro buttons and the locked rows open the get-pro dialog.
     */
    public final View.OnClickListener getProClickListener() {
        // Created lazily and then reused, so every caller gets the same listener instance.
        if (proClickListener == null)
            proClickListener = new InfoDialogListener(this);
        return proClickListener;
    }

    public final View.OnClickListener getLockedClickListener() {
        // Locked rows share the exact listener the get-pro buttons use.
        return getProClickListener();
    }

    /**
     * The get-pro dialog was confirmed: opens the pro app's store page, or its web page.
     */
    public void onInfoConfirmed(Context context) {
        openStorePage(context, context.getString(Strings.proPackage));
    }

    /**
     * Opens an app's store page, or its web page when no store app is there.
     */
    public static void openStorePage(Context context, String packageName) {
        // First tries the store app through the market scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The same intent is retargeted to the store's web page; only
            // ActivityNotFoundException leads here.
            context.startActivity(intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Hooks for apps whose content needs work around the database; none by default.
     */
    public void onDatabaseCreated() {
    }

    /**
     * Empty by default; subclasses override it.
     */
    public void prepareTopicQuery() {
    }
}
