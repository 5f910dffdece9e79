/*
 * Robolectric tests of the utility list, the UtilityActivity pages, the info and follow dialogs
 * and the menu's family-app entries. Home is opened through Screens.open in the free or pro state.
 * Installed apps are faked by registering activities and intent filters on the shadow package
 * manager. Results are read from the started intents, the latest alert dialog and the latest
 * toast.
 */
package it.norrera.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import it.norrera.imatematica_commons.M_HomeActivity;
import it.norrera.imatematica_commons.UtilityActivity;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    /**
     * After the utility tab click, a second of looper time lets the fragment transaction commit,
     * so the list's fragment exists for the lookup.
     */
    private static ListView utilityList(boolean pro) {
        M_HomeActivity home = Screens.open(HomeActivity.class, pro, null);
        TabBarTabs.utility(home).performClick();
        Screens.idle(1000);
        return (ListView) HomeTest.child(home, "FragmentUtilityList").getView().findViewById(R.id.favorites_list);
    }

    private static UtilityActivity utility(int index) {
        // The page is built directly with its index in EXTRA_UID, not through the app's mapping
        // used by open().
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UtilityActivity.class).putExtra(Intent.EXTRA_UID, index);
        UtilityActivity activity = Robolectric.buildActivity(UtilityActivity.class, intent).setup().get();
        Screens.idle(500);
        return activity;
    }

    /** The right-hand icon of a row, by resource id. */
    private static int lockIcon(TextView row) {
        // Compound drawables come as left, top, right, bottom, so index 2 is the right-hand icon.
        // Its resource id tells the lock from the arrow.
        return shadowOf(row.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void theUtilityListLocksRowsByTheirFlagInTheFreeState() {
        ListView list = utilityList(false);
        // Row 0 is the header.
        assertEquals(8, list.getCount());
        TextView first = (TextView) list.getChildAt(1);
        assertEquals("Multiplication table", first.getText().toString());
        assertEquals(R.drawable.ic_list_arrow, lockIcon(first));
        TextView greek = (TextView) list.getChildAt(3);
        assertEquals(R.drawable.ic_list_lock, lockIcon(greek));
        // A locked row starts nothing and shows a dialog instead.
        greek.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        first.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UtilityActivity.class.getName(), started.getComponent().getClassName());
        // Row 1 sends index 0, one less than the row because of the header.
        assertEquals(0, started.getIntExtra(Intent.EXTRA_UID, -1));
    }

    @Test
    public void theProStateOpensEveryRow() {
        ListView list = utilityList(true);
        TextView greek = (TextView) list.getChildAt(3);
        assertEquals(R.drawable.ic_list_arrow, lockIcon(greek));
        greek.performClick();
        // Row 3 sends index 2, the Greek alphabet page that utility(2) opens below.
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra(Intent.EXTRA_UID, -1));
    }

    @Test
    public void anAssetPageShowsUnderItsTitleWithTheUtilityTab() {
        // The page is built without open(), so startSplash supplies the loaded data first.
        Screens.startSplash();
        UtilityActivity page = utility(2);
        assertEquals("Greek alphabet", ((TextView) page.findViewById(R.id.navbar_title)).getText().toString());
        assertTrue(page.findViewById(R.id.tab_utilita).isSelected());
        assertEquals(page.findViewById(R.id.fragmentNavBar).getHeight(), page.findViewById(R.id.fragmentTabBar).getHeight());
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/utility2.html", shadowOf(web).getLastLoadedUrl());
        // The loading panel stays until the page finishes. The shadow WebView loads nothing, so
        // the test calls the client's onPageFinished itself to see the panel hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading_panel).getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/utility2.html");
        assertEquals(View.GONE, page.findViewById(R.id.loading_panel).getVisibility());

        // Index 6 loads a remote address rather than an asset page, and index -1 makes the page
        // finish.
        assertEquals("http://mathworld.wolfram.com/", shadowOf((WebView) utility(6).findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(utility(-1).isFinishing());
    }

    @Test
    public void theWolframButtonOpensTheStoreThenTheWebThenToasts() {
        Screens.startSplash();
        UtilityActivity page = utility(3);
        assertEquals("http://m.wolframalpha.com/", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // With checkActivities(true), startActivity throws when no activity resolves the intent.
        // Nothing is installed yet, so both links fail and the button falls back to a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        page.findViewById(R.id.wolfram_button).performClick();
        assertEquals("No store or browser is installed", ShadowToast.getTextOfLatestToast());

        // With only an http handler, the store link still fails and the web address is started.
        // Once a market handler exists, the store link wins.
        browserInstalled("http");
        page.findViewById(R.id.wolfram_button).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.wolfram.android.alpha",
                shadowOf(page).getNextStartedActivity().getDataString());
        browserInstalled("market");
        page.findViewById(R.id.wolfram_button).performClick();
        assertEquals("market://details?id=com.wolfram.android.alpha", shadowOf(page).getNextStartedActivity().getDataString());
    }

    private static void browserInstalled(String scheme) {
        ComponentName browser = new ComponentName("org.example." + scheme, "org.example." + scheme + ".View");
        // A VIEW filter for the scheme in the DEFAULT category, since implicit activity starts
        // match only activities that declare DEFAULT.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // The activity is registered before its filter is attached to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    @Test
    public void theInfoDialogShowsTheVersionAndItsLinks() {
        M_HomeActivity home = Screens.open(HomeActivity.class, false, null);
        home.findViewById(R.id.navbar_info).performClick();
        Screens.idle(500);
        DialogFragment info = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("DialogFragmentInfo");
        View v = info.getView();
        // The version shows as v1.0, and the title has a typeface set.
        assertEquals("v1.0", ((TextView) v.findViewById(R.id.info_version)).getText().toString());
        assertNotNull(((TextView) v.findViewById(R.id.info_title)).getTypeface());
        assertEquals("Info", ((TextView) v.findViewById(R.id.navbar_title)).getText().toString());

        v.findViewById(R.id.info_rate).performClick();
        assertEquals("market://details?id=it.norrera.imathematica", shadowOf(home).getNextStartedActivity().getDataString());
        v.findViewById(R.id.info_contact).performClick();
        // Contact goes through a chooser, so the mail intent is read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@studio.example", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Message for the developer [iMathematica Android - "));
        v.findViewById(R.id.info_developer_site).performClick();
        assertEquals("http://www.developer.example/", shadowOf(home).getNextStartedActivity().getDataString());
        v.findViewById(R.id.info_partner_site).performClick();
        assertEquals("http://www.partner.example/", shadowOf(home).getNextStartedActivity().getDataString());

        v.findViewById(R.id.info_follow).performClick();
        // The follow dialog is opened from inside the info dialog and needs looper time to be
        // added.
        Screens.idle(500);
        DialogFragment follow = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("DialogFragmentSegui");
        follow.getView().findViewById(R.id.follow_facebook).performClick();
        assertEquals("https://www.facebook.com/pages/ExampleStudio/100000000000000", shadowOf(home).getNextStartedActivity().getDataString());
        // Following a link also dismisses the follow dialog; the idle lets its removal commit.
        Screens.idle(500);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("DialogFragmentSegui"));
    }

    private static TextView familyEntry(M_HomeActivity home, String label) {
        ListView menu = (ListView) HomeTest.child(home, "FragmentFormulario").getView().findViewById(R.id.argomenti_list);
        // The loop starts at 1 to skip the header. It builds rows through the adapter rather than
        // reading on-screen children, so entries below the visible area are found too. A label
        // that is absent fails the test.
        for (int i = 1; i < menu.getCount(); i++) {
            TextView row = (TextView) menu.getAdapter().getView(i, null, menu);
            if (row.getText().toString().equals(label))
                return row;
        }
        throw new AssertionError(label);
    }

    @Test
    public void aMissingFamilyAppIsOfferedInTheStore() {
        M_HomeActivity home = Screens.open(HomeActivity.class, false, null);
        familyEntry(home, "Articles").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Get iArticles", shadowOf(dialog).getTitle().toString());
        assertEquals("iArticles is not installed. Get it from the store?", shadowOf(dialog).getMessage().toString());
        // The positive button offers the missing app in the store.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        assertEquals("market://details?id=it.norrera.iarticoli", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void anInstalledFamilyAppIsFoundInFourPlacesInOrder() {
        // The places are listed in order of preference. The loop installs them from last to first,
        // so each round adds one that must outrank every one already installed. At i = 3 only the
        // iquiz package with basic.SplashActivity exists and is started. At i = 2 the iquiz
        // package's own SplashActivity wins, and at i = 0 the iquizpro one.
        String[][] places = {
                { "it.norrera.iquizpro", "it.norrera.iquizpro.SplashActivity" },
                { "it.norrera.iquizpro", "it.norrera.basic.SplashActivity" },
                { "it.norrera.iquiz", "it.norrera.iquiz.SplashActivity" },
                { "it.norrera.iquiz", "it.norrera.basic.SplashActivity" } };
        M_HomeActivity home = Screens.open(HomeActivity.class, false, null);
        for (int i = places.length - 1; i >= 0; i--) {
            ComponentName app = new ComponentName(places[i][0], places[i][1]);
            // MAIN with LAUNCHER and DEFAULT, the filter of an app's launcher entry.
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            launcher.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(home.getPackageManager()).addActivityIfNotPresent(app);
            shadowOf(home.getPackageManager()).addIntentFilterForActivity(app, launcher);

            familyEntry(home, "Maths quiz").performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // An installed app gets a dialog titled iQuiz, where a missing one gets the Get… store
            // offer.
            assertEquals("iQuiz", shadowOf(dialog).getTitle().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.idle(0);
            assertEquals(app, shadowOf(home).getNextStartedActivity().getComponent());
        }
    }
}
