/*
 * Robolectric tests of the two-pane tablet layout, run under large landscape qualifiers. Each test
 * opens TabletActivity through Screens.open and waits out the page-swap throttle after every
 * action. Content is then found by fragment tag: FragmentMainContent holds the card, topic list
 * and nav bar in its child manager. The tests cover menu selection colours, taps and flings
 * changing the card in place, locked content in the free state, the wiki and utility panes,
 * recreation, the favourite/note panel and SectionFragment.setSelection defaults.
 */
package it.norrera.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import it.norrera.basic.database.DatabaseHelper;
import it.norrera.basic.fragments.FragmentScheda;
import it.norrera.basic.fragments.FragmentWiki;
import it.norrera.basic.fragments.SectionFragment;
import it.norrera.imatematica_commons.M_TabletActivity;
import it.norrera.imatematica_commons.fragments.FragmentUtilities;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w960dp-h600dp-land")
public class TabletTest {

    /**
     * A null uid leaves out the extra, so the tablet starts on its default selection, and
     * swapped() lets that first page settle.
     */
    private static M_TabletActivity tablet(boolean pro) throws InterruptedException {
        M_TabletActivity tablet = Screens.open(TabletActivity.class, pro, null);
        swapped();
        return tablet;
    }

    /** Page swaps closer than a second of wall-clock time apart are skipped, so wait one out. */
    private static void swapped() throws InterruptedException {
        // 1100 ms is a margin over the one-second gap. The idle that follows then runs the swap's
        // scheduled work, up to 1.5 s of looper time.
        Thread.sleep(1100);
        Screens.idle(1500);
    }

    private static Fragment content(M_TabletActivity tablet, String tag) {
        // The lookup has two levels: the main content pane in the activity's manager, then the tag
        // in that pane's child manager. An absent child tag gives null, but an absent
        // FragmentMainContent throws a NullPointerException.
        return tablet.getSupportFragmentManager().findFragmentByTag("FragmentMainContent").getChildFragmentManager().findFragmentByTag(tag);
    }

    private static String cardTitle(M_TabletActivity tablet) {
        FragmentScheda card = (FragmentScheda) content(tablet, "FragmentScheda");
        // Null when no card is shown, for example when a locked section shows its title page
        // instead.
        if (card == null)
            return null;
        // The content pane's bar shows the card's title.
        TextView bar = (TextView) content(tablet, "FragmentNavBar@FragmentMainContent").getView().findViewById(R.id.navbar_title);
        // The assertion sits in the helper, so every title check in these tests also checks that
        // the nav bar agrees.
        assertEquals(card.scheda.title, bar.getText().toString());
        return card.scheda.title;
    }

    private static ListView topics(M_TabletActivity tablet) {
        return (ListView) content(tablet, "FragmentArgomenti").getView().findViewById(R.id.argomenti_list);
    }

    @Test
    public void theTabletShowsTheMenuBesideTheFirstSection() throws Exception {
        M_TabletActivity tablet = tablet(false);
        ListView menu = (ListView) HomeTest.child(tablet, "FragmentFormulario").getView().findViewById(R.id.argomenti_list);
        // Grey marks the current entry: row 1 is grey and row 2 is not. getChildAt counts the
        // children on screen, so these indexes match list positions only while the list is
        // unscrolled.
        assertEquals(Color.GRAY, ((TextView) menu.getChildAt(1)).getCurrentTextColor());
        assertTrue(((TextView) menu.getChildAt(2)).getCurrentTextColor() != Color.GRAY);
        assertEquals("Quadratic equation", cardTitle(tablet));
        assertEquals(Color.GRAY, ((TextView) topics(tablet).getChildAt(0)).getCurrentTextColor());
        // The favourite/note panel is a child of the topic list's fragment and shows with the
        // first card even in the free state.
        assertTrue(content(tablet, "FragmentArgomenti").getChildFragmentManager().findFragmentByTag("FragmentAddPrefNote").isVisible());
        // Pages stack in the panes: each hides the ones below.
        assertNotNull(content(tablet, "FragmentScheda").getView().getBackground());
        assertNotNull(content(tablet, "FragmentArgomenti").getView().getBackground());
    }

    @Test
    public void entriesRowsAndFlingsChangeTheContentInPlace() throws Exception {
        M_TabletActivity tablet = tablet(true);
        ListView menu = (ListView) HomeTest.child(tablet, "FragmentFormulario").getView().findViewById(R.id.argomenti_list);
        // Menu row 3 is reachable because this test runs in the pro state. swapped() follows each
        // action, since a swap less than a second after the previous one is skipped.
        menu.getChildAt(3).performClick();
        swapped();
        assertEquals("Derivative", cardTitle(tablet));
        assertEquals(Color.GRAY, ((TextView) menu.getChildAt(3)).getCurrentTextColor());

        topics(tablet).getChildAt(2).performClick();
        swapped();
        assertEquals("Limit", cardTitle(tablet));
        // Neither the topic tap nor the menu tap starts an activity: the content pane changes
        // inside this one.
        assertNull(shadowOf(tablet).getNextStartedActivity());

        View pages = tablet.findViewById(R.id.gesture_view);
        // A fling of 200 steps from Limit to Integral, and one of -200 steps back again.
        HomeTest.fling(pages, 200);
        swapped();
        assertEquals("Integral", cardTitle(tablet));
        HomeTest.fling(pages, -200);
        swapped();
        assertEquals("Limit", cardTitle(tablet));
        // Back across sections.
        ((SectionFragment) tablet.getSupportFragmentManager().findFragmentByTag("FragmentMainContent")).setSelection(3, 60, 0).showContent();
        swapped();
        HomeTest.fling(pages, 200);
        swapped();
        assertEquals("Ellipse", cardTitle(tablet));
    }

    @Test
    public void flingsSkipLockedTopicsInTheFreeState() throws Exception {
        M_TabletActivity tablet = tablet(false);
        View pages = tablet.findViewById(R.id.gesture_view);
        ((SectionFragment) tablet.getSupportFragmentManager().findFragmentByTag("FragmentMainContent")).setSelection(1, 4, 3).showContent();
        swapped();
        assertEquals("Powers", cardTitle(tablet));
        HomeTest.fling(pages, -200);
        swapped();
        assertEquals("Powers", cardTitle(tablet));
        // A locked section shows the title page.
        ListView menu = (ListView) HomeTest.child(tablet, "FragmentFormulario").getView().findViewById(R.id.argomenti_list);
        // Menu row 2 is a section locked in the free state. The content pane shows its title page,
        // where cardTitle would give null, while the topic list still names the section's topics.
        menu.getChildAt(2).performClick();
        swapped();
        assertTrue(content(tablet, "FragmentPageRightTitle").isVisible());
        assertEquals("Pythagorean theorem", ((TextView) topics(tablet).getChildAt(0)).getText().toString());
    }

    @Test
    public void aWebLineOpensTheWikiPaneAndBackReturns() throws Exception {
        M_TabletActivity tablet = tablet(false);
        FragmentScheda card = (FragmentScheda) content(tablet, "FragmentScheda");
        card.getView().findViewById(R.id.button_web).performClick();
        // One second of looper time lets the transaction that shows the wiki pane commit.
        Screens.idle(1000);
        Fragment wiki = tablet.getSupportFragmentManager().findFragmentByTag("FragmentWiki");
        assertTrue(wiki instanceof FragmentWiki && wiki.isVisible());
        View back = wiki.getView().findViewById(R.id.navbar_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        Screens.idle(2500);
        assertTrue(tablet.getSupportFragmentManager().findFragmentByTag("FragmentMainContent").isVisible());
        assertEquals("Quadratic equation", cardTitle(tablet));

        // The back key leaves the wiki too.
        ((FragmentScheda) content(tablet, "FragmentScheda")).getView().findViewById(R.id.button_web).performClick();
        Screens.idle(1000);
        // The event's down time is 0 and its event time 5000. true means the tablet handled the
        // key; the check that it is not finishing shows the wiki pane took the back press instead
        // of the activity closing.
        assertTrue(tablet.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 5000, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0)));
        Screens.idle(2500);
        assertTrue(tablet.getSupportFragmentManager().findFragmentByTag("FragmentMainContent").isVisible());
        assertFalse(tablet.isFinishing());
    }

    @Test
    public void theUtilityTabOpensUtilitiesInTheContentPane() throws Exception {
        M_TabletActivity tablet = tablet(false);
        // On the tablet the utility tab keeps this activity and puts the utilities into the
        // content pane, where the first row (index 1, after the header) starts selected.
        TabBarTabs.utility(tablet).performClick();
        swapped();
        FragmentUtilities pane = (FragmentUtilities) tablet.getSupportFragmentManager().findFragmentByTag("FragmentUtility");
        assertTrue(pane.isVisible());
        assertEquals("Multiplication table", ((TextView) pane.getView().findViewById(R.id.navbar_title)).getText().toString());
        ListView list = (ListView) HomeTest.child(tablet, "FragmentUtilityList").getView().findViewById(R.id.favorites_list);
        assertEquals(Color.GRAY, ((TextView) list.getChildAt(1)).getCurrentTextColor());
        // List row i opens utility i−1, as the header sits at row 0. Row 2 therefore loads
        // utility1.html.
        list.getChildAt(2).performClick();
        swapped();
        assertEquals("Powers of two", ((TextView) pane.getView().findViewById(R.id.navbar_title)).getText().toString());
        assertEquals(Color.GRAY, ((TextView) list.getChildAt(2)).getCurrentTextColor());
        // The web view sits in the fragment tagged FragmentUtilities, which is not the
        // FragmentUtility pane read above.
        assertEquals("file:///android_asset/utility1.html", shadowOf((android.webkit.WebView)
                tablet.getSupportFragmentManager().findFragmentByTag("FragmentUtilities").getView().findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aRecreatedTabletKeepsItsPages() throws Exception {
        M_TabletActivity tablet = tablet(false);
        // The favourites are opened before recreating, so the home pane has a state other than its
        // default to restore.
        tablet.findViewById(R.id.favorites_button).performClick();
        Screens.idle(1000);
        tablet = Screens.recreate();
        swapped();
        // The home pane keeps the favourites, and the content pane is not added a second time.
        assertTrue(HomeTest.child(tablet, "FragmentPreferiti").isVisible());
        // A restored pane plus one added again on creation would count 2. The null check is there
        // because the list from getFragments can hold null entries.
        int panes = 0;
        for (Fragment f : tablet.getSupportFragmentManager().getFragments())
            if (f != null && f.isAdded() && "FragmentMainContent".equals(f.getTag()))
                panes++;
        assertEquals(1, panes);

        // The steps onto the back stack, to the utility pane and back to a section, are restored too.
        TabBarTabs.utility(tablet).performClick();
        swapped();
        TabBarTabs.home(tablet).performClick();
        swapped();
        ((ListView) HomeTest.child(tablet, "FragmentFormulario").getView().findViewById(R.id.argomenti_list)).getChildAt(1).performClick();
        swapped();
        tablet = Screens.recreate();
        swapped();
        assertTrue(tablet.getSupportFragmentManager().findFragmentByTag("FragmentMainContent").isVisible());
    }

    @Test
    public void thePanelTogglesTheFavouriteAndFollowsTheNote() throws Exception {
        M_TabletActivity tablet = tablet(false);
        Fragment panel = content(tablet, "FragmentArgomenti").getChildFragmentManager().findFragmentByTag("FragmentAddPrefNote");
        View star = panel.getView().findViewById(R.id.prefnote_favorite);
        View note = panel.getView().findViewById(R.id.prefnote_note);
        assertFalse(star.isSelected());
        star.performClick();
        assertTrue(star.isSelected());
        // A star click writes to the database at once, with no idle; the first card's topic has id
        // 1.
        assertTrue(DatabaseHelper.getInstance().getTopic(1).favorite);
        star.performClick();
        assertFalse(star.isSelected());

        assertFalse(note.isSelected());
        note.performClick();
        // The note dialog is a child of the panel, so it is looked up in the panel's child
        // manager. The note icon is selected only after a save, with the text stored on topic 1.
        Screens.idle(500);
        Fragment dialog = panel.getChildFragmentManager().findFragmentByTag("DialogFragmentNote");
        ((EditText) dialog.getView().findViewById(R.id.note_text)).setText("on the panel");
        dialog.getView().findViewById(R.id.note_save).performClick();
        Screens.idle(500);
        assertTrue(note.isSelected());
        assertEquals("on the panel", DatabaseHelper.getInstance().getTopic(1).noteText);
    }

    @Test
    public void setSelectionFillsWhatIsMissing() throws Exception {
        // The pro state is set up first; setSelection's results below depend on licensed, which
        // the test later sets false.
        M_TabletActivity tablet = tablet(true);
        SectionFragment f = new SectionFragment();
        try {
            // Both section and card -1 is rejected. The AssertionError thrown inside the try is
            // not caught, because the catch takes only IllegalArgumentException.
            f.setSelection(-1, -1, 0);
            throw new AssertionError("both -1 accepted");
        } catch (IllegalArgumentException expected) {
        }
        // Card 43 alone yields section 2 at position 2.
        f.setSelection(-1, 43, -1);
        assertEquals(2, f.getSectionId());
        assertEquals(2, f.getPosition());
        // Section 3 alone fills in card 60 and keeps the given position of 5.
        f.setSelection(3, -1, 5);
        assertEquals(60, f.getSchedaId());
        assertEquals(5, f.getPosition());
        LicenseChecker.licensed = false;
        // In the free state, section 2 with no card gives -2 for both the card and the position.
        f.setSelection(2, -1, 7);
        assertEquals(-2, f.getSchedaId());
        assertEquals(-2, f.getPosition());
    }
}
