/*
 * Drives the home screen, the section lists, the search box and the navigation-bar title through
 * Robolectric, and asserts on views, started intents, toasts and dialogs. Screens.open builds each
 * activity from its class, a pro flag and an optional id. The helper child reaches the pages
 * nested inside the home fragment, fling swipes them, and back sends Back presses at chosen times.
 * Every test starts from a fresh activity, so no state passes between tests. The assertions do
 * rely on the topic data the app loads: the section and topic names, their order and which topics
 * are locked.
 */
package it.norrera.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import it.norrera.basic.fragments.FavoritesFragment;
import it.norrera.basic.fragments.FragmentArgomentiMenu;
import it.norrera.imatematica_commons.M_ArgomentiActivity;
import it.norrera.imatematica_commons.M_HomeActivity;
import it.norrera.imatematica_commons.M_SchedaActivity;
import it.norrera.imatematica_commons.ViewIds;
import it.norrera.imatematica_commons.fragments.FragmentUtilityList;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Looks up the fragment tagged FragmentHome in the activity's own manager, then the given tag
     * in that fragment's child manager. It returns null for an absent tag, but throws
     * NullPointerException if FragmentHome itself has not been added.
     */
    static Fragment child(DefaultActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag("FragmentHome").getChildFragmentManager().findFragmentByTag(tag);
    }

    /** A horizontal fling of dx pixels over 50 ms on the view. */
    static void fling(View view, float dx) {
        // The touch starts at x 20 for a rightward fling and at 300 for a leftward one, and y
        // stays at 100. A 200-pixel fling therefore ends at 220 going right and at 100 going left.
        long t = SystemClock.uptimeMillis();
        float x = dx > 0 ? 20 : 300;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        // There are four moves, at fifths of dx and 10 ms apart. For dx 200 they land at 60, 100,
        // 140 and 180, and the up event lands at 220 after 50 ms, a speed of 4000 pixels a second.
        for (int i = 1; i <= 4; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, 100, 0));
        Screens.idle(1000);
    }

    /**
     * Calls onKeyDown directly with a Back KeyEvent whose down time and event time are both
     * eventTime, so each test sets the press times itself instead of reading the clock. It returns
     * whether onKeyDown reported the press as handled.
     */
    private static boolean back(Activity activity, long eventTime) {
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
    }

    @Test
    public void homeShowsTheSectionMenuAndSwitchesPages() {
        // The false argument opens the free build, and no id is passed.
        M_HomeActivity home = Screens.open(HomeActivity.class, false, null);
        FragmentArgomentiMenu menu = (FragmentArgomentiMenu) child(home, "FragmentFormulario");
        assertTrue(menu.isVisible());
        String shown = Screens.texts(menu.getView());
        assertTrue(shown, shown.contains("Algebra") && shown.contains("Calculus"));
        assertTrue(TabBarTabs.home(home).isSelected());

        // The favourites button, then the back row.
        home.findViewById(R.id.favorites_button).performClick();
        Screens.idle(1000);
        Fragment favorites = child(home, "FragmentPreferiti");
        assertTrue(favorites instanceof FavoritesFragment && favorites.isVisible());
        // The back row is found from the root view, not from the favourites fragment's own view.
        favorites.getView().getRootView().findViewById(R.id.back_to_formulario).performClick();
        Screens.idle(1000);
        assertTrue(child(home, "FragmentFormulario").isVisible());

        // A rightward fling shows the favourites, a leftward one the formulary, then the utilities.
        View pages = home.getSupportFragmentManager().findFragmentByTag("FragmentHome").getView();
        // 120 pixels across is the least that switches.
        fling(pages, 110);
        assertTrue(child(home, "FragmentFormulario").isVisible());
        fling(pages, 200);
        assertTrue(child(home, "FragmentPreferiti").isVisible());
        // The pages sit in the order favourites, formulary, utilities. A leftward fling from
        // favourites returns to the formulary, and a second one reaches the utilities, which also
        // selects the utilities tab.
        fling(pages, -200);
        assertTrue(child(home, "FragmentFormulario").isVisible());
        fling(pages, -200);
        // The utilities page is checked by its type, not by isVisible.
        assertTrue(child(home, "FragmentUtilityList") instanceof FragmentUtilityList);
        assertTrue(TabBarTabs.utility(home).isSelected());
        fling(pages, 200);
        assertTrue(child(home, "FragmentFormulario").isVisible());
    }

    @Test
    public void backShowsTheFormularyThenAsksAgainThenFinishes() {
        M_HomeActivity home = Screens.open(HomeActivity.class, false, null);
        home.findViewById(R.id.favorites_button).performClick();
        Screens.idle(1000);
        // From the favourites page the first Back is handled by returning to the formulary, and
        // the activity does not finish.
        assertTrue(back(home, 10_000));
        Screens.idle(1000);
        assertTrue(child(home, "FragmentFormulario").isVisible());
        assertFalse(home.isFinishing());

        // At 20 000 ms the first Back from the formulary only shows the exit toast.
        assertTrue(back(home, 20_000));
        assertEquals(home.getString(R.string.toast_2_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // More than a second later the press only asks again.
        back(home, 21_500);
        assertFalse(home.isFinishing());
        // This press comes 500 ms after the one at 21 500, so it finishes. It is 2 s after the
        // first press, so the 21 500 press must have started a new wait.
        back(home, 22_000);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aRefusedCommitIsRetriedOnResume() {
        // Here the controller is built by hand rather than through Screens.open, and
        // Screens.startSplash runs first.
        Screens.startSplash();
        Intent intent = new DefaultApplication.DefaultIntent(org.robolectric.RuntimeEnvironment.getApplication(), HomeActivity.class);
        // The intent names HomeActivity, but the controller builds M_HomeActivity from it; setup
        // takes the activity through create, start and resume.
        org.robolectric.android.controller.ActivityController<M_HomeActivity> controller =
                Robolectric.buildActivity(M_HomeActivity.class, intent).setup();
        // Stopping straight after setup leaves FragmentHome absent even after idling, so it is not
        // added while the activity is stopped; the restart and resume below must add it.
        controller.pause().stop();
        Screens.idle(1000);
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("FragmentHome"));
        controller.restart().start().resume();
        Screens.idle(1000);
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("FragmentHome"));
    }

    @Test
    public void aSectionEntryOpensItsTopicListAndLockedRowsAskForPro() {
        M_HomeActivity home = Screens.open(HomeActivity.class, false, null);
        ListView menu = (ListView) child(home, "FragmentFormulario").getView().findViewById(R.id.argomenti_list);
        // Row 0 is the header; row 2 is the second section, Geometry.
        menu.getChildAt(2).performClick();
        // The click starts the section list with the section number as EXTRA_UID, which is 2 for
        // Geometry.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(M_ArgomentiActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra(Intent.EXTRA_UID, 0));

        // The started intent is replayed into a real M_ArgomentiActivity to check what the section
        // screen shows.
        M_ArgomentiActivity section = Robolectric.buildActivity(M_ArgomentiActivity.class, started).setup().get();
        Screens.idle(1000);
        assertEquals("Geometry", ((TextView) section.findViewById(R.id.navbar_title)).getText().toString());
        ListView topics = (ListView) section.findViewById(R.id.argomenti_list);
        assertEquals(3, topics.getAdapter().getCount());
        TextView first = (TextView) topics.getChildAt(0);
        assertEquals("Pythagorean theorem", first.getText().toString());
        // In the free build the first Geometry topic is locked, so clicking it starts nothing and
        // shows the pro dialog instead.
        first.performClick();
        assertNull(shadowOf(section).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void anOpenTopicRowOpensItsCard() {
        // Section 1 is opened directly in the free build; it lists four topics, and its second row
        // carries topic id 2.
        M_ArgomentiActivity section = Screens.open(ArgomentiActivity.class, false, 1);
        ListView topics = (ListView) section.findViewById(R.id.argomenti_list);
        assertEquals(4, topics.getAdapter().getCount());
        TextView second = (TextView) topics.getChildAt(1);
        assertFalse(second.isSelected());
        second.performClick();
        Intent started = shadowOf(section).getNextStartedActivity();
        assertEquals(M_SchedaActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra(Intent.EXTRA_UID, 0));

        // A left-to-right fling closes the inner screen.
        fling(section.findViewById(R.id.layoutroot), 200);
        assertTrue(section.isFinishing());
    }

    @Test
    public void searchFiltersByWordStartsAndOpensTheTopic() throws Exception {
        M_HomeActivity home = Screens.open(HomeActivity.class, false, null);
        AutoCompleteTextView box = (AutoCompleteTextView) home.findViewById(R.id.search_box);
        box.setText("sol");
        Screens.waitForFilter();
        // "sol" begins a word of one topic's definition only ("solutions").
        assertEquals(1, box.getAdapter().getCount());
        View row = box.getAdapter().getView(0, null, null);
        assertEquals("Quadratic equation", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        Spanned snippet = (Spanned) ((TextView) row.findViewById(R.id.item_body)).getText();
        // Only the first StyleSpan is checked. It must be bold and cover exactly the typed
        // letters, compared in lower case.
        StyleSpan bold = snippet.getSpans(0, snippet.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("sol", snippet.subSequence(snippet.getSpanStart(bold), snippet.getSpanEnd(bold)).toString().toLowerCase());
        // The window starts at the "$$" before the match, behind an ellipsis.
        assertTrue(snippet.toString(), snippet.toString().startsWith("...$$Its solutions"));

        // No match keeps the list as it was.
        box.setText("zzz");
        Screens.waitForFilter();
        // The count of 1 is the earlier "sol" result, still listed.
        assertEquals(1, box.getAdapter().getCount());

        box.setText("log");
        Screens.waitForFilter();
        // The listener is called directly with a row view taken from the adapter. Position 0 is
        // the first match, and for "log" it opens topic 3.
        box.getOnItemClickListener().onItemClick(null, box.getAdapter().getView(0, null, null), 0, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(3, started.getIntExtra(Intent.EXTRA_UID, 0));

        // A locked topic asks for pro instead of opening.
        box.setText("circ");
        Screens.waitForFilter();
        // "circ" matches a locked topic, so the same direct click starts nothing and shows the pro
        // dialog.
        box.getOnItemClickListener().onItemClick(null, box.getAdapter().getView(0, null, null), 0, 0);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongTitleShrinksToFitTheNavBar() {
        M_ArgomentiActivity section = Screens.open(ArgomentiActivity.class, false, 1);
        AutoResizeTextView title = (AutoResizeTextView) section.findViewById(R.id.navbar_title);
        float full = title.getTextSize();
        section.updateNavBar("Linear equations");
        Screens.idle(100);
        assertTrue(title.getTextSize() < full);
        // The size kept is the largest whole size at which the text fits the view's width.
        int room = title.getWidth() - title.getCompoundPaddingLeft() - title.getCompoundPaddingRight();
        android.text.TextPaint paint = new android.text.TextPaint(title.getPaint());
        assertTrue(paint.measureText(title.getText().toString()) <= room);
        // One pixel larger must overflow, which shows the kept size is the largest whole size that
        // fits.
        paint.setTextSize(title.getTextSize() + 1);
        assertTrue(paint.measureText(title.getText().toString()) > room);
        // A short title brings the size back to the starting full size, within 0.01.
        section.updateNavBar("Algebra");
        Screens.idle(100);
        assertEquals(full, title.getTextSize(), 0.01);
    }
}
