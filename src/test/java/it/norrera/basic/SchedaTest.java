/*
 * Opens topic cards in the free and pro builds and checks how each field of a topic becomes views:
 * text lines, images, topic-link buttons, a web link, tips and the quiz button. card opens a card
 * by topic id and build, and content finds one of the card's field layouts. shown reads the
 * visibility of that layout's parent. Links and buttons are checked through the intents they start
 * and the dialogs they show. The last test writes its own topic row before opening it.
 */
package it.norrera.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import it.norrera.basic.database.DatabaseHelper;
import it.norrera.basic.fragments.FragmentScheda;
import it.norrera.basic.fragments.ImageDialogFragment;
import it.norrera.imatematica_commons.M_SchedaActivity;
import it.norrera.imatematica_commons.M_WikiActivity;

@RunWith(RobolectricTestRunner.class)
public class SchedaTest {

    /**
     * QuizTest also uses this helper, passing pro true to reach the quiz.
     */
    static M_SchedaActivity card(int id, boolean pro) {
        return Screens.open(SchedaActivity.class, pro, id);
    }

    private static LinearLayout content(M_SchedaActivity card, int id) {
        return (LinearLayout) card.findViewById(id);
    }

    /**
     * The field layout's parent decides whether a field shows, so it is the parent's visibility
     * that is read.
     */
    private static boolean shown(View v) {
        return ((View) v.getParent()).getVisibility() == View.VISIBLE;
    }

    @Test
    public void freeCardShowsEveryOpenFormAndThePanel() {
        M_SchedaActivity card = card(1, false);
        assertEquals("Quadratic equation", ((TextView) card.findViewById(R.id.scheda_title)).getText().toString());
        LinearLayout definition = content(card, R.id.scheda_code);
        // Topic 1's definition gives two views, and the second is its text line.
        assertEquals(2, definition.getChildCount());
        assertEquals("Its solutions are the roots of the polynomial.", ((TextView) definition.getChildAt(1)).getText().toString());
        assertEquals(3, content(card, R.id.scheda_title2).getChildCount());
        assertFalse(shown(content(card, R.id.scheda_subtitle)));
        assertEquals(View.GONE, card.findViewById(R.id.scheda_tips).getVisibility());

        // Web link, an open topic link and a locked one.
        LinearLayout links = content(card, R.id.scheda_description);
        assertEquals(R.id.button_web, links.getChildAt(0).getId());
        assertEquals(R.id.button_cal, links.getChildAt(1).getId());
        assertEquals("Square of a binomial", ((TextView) links.getChildAt(1).findViewById(R.id.button_cal_text)).getText().toString());
        // The third link is not a topic button, so the locked topic is drawn as a different view.
        assertTrue(links.getChildAt(2).getId() != R.id.button_cal);

        // In the free build the pro panel shows in place of the examples, tips and quiz.
        assertEquals(View.VISIBLE, card.findViewById(R.id.scheda_pro_panel).getVisibility());
        assertEquals("Examples, tips and quizzes are in iMathematica Pro.",
                ((TextView) card.findViewById(R.id.scheda_pro_text)).getText().toString());

        links.getChildAt(1).performClick();
        Intent opened = shadowOf(card).getNextStartedActivity();
        assertEquals(M_SchedaActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra(Intent.EXTRA_UID, 0));

        // The locked link asks for pro: Cancel only closes, the positive button opens the store.
        links.getChildAt(2).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("iMathematica Pro opens every section, example, tip and quiz. Go to the store?",
                shadowOf(dialog).getMessage().toString());
        // Cancel dismisses the dialog and starts nothing. The pro panel's button then shows a
        // dialog whose positive button starts the store page.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle(0);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(card).getNextStartedActivity());
        card.findViewById(R.id.scheda_pro_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        Intent store = shadowOf(card).getNextStartedActivity();
        assertEquals("market://details?id=it.norrera.imathematicapro", store.getDataString());
    }

    @Test
    public void webLinkOpensTheWikiPage() {
        M_SchedaActivity card = card(1, false);
        content(card, R.id.scheda_description).getChildAt(0).performClick();
        Intent wiki = shadowOf(card).getNextStartedActivity();
        assertEquals(M_WikiActivity.class.getName(), wiki.getComponent().getClassName());
        M_WikiActivity page = Robolectric.buildActivity(M_WikiActivity.class, wiki).setup().get();
        Screens.idle(500);
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals("http://en.wikipedia.org/wiki/Quadratic_equation", shadowOf(web).getLastLoadedUrl());
        // The loading panel is still visible right after the URL has been loaded.
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading_panel).getVisibility());
    }

    @Test
    public void proCardShowsExamplesTipsAndTheQuizButton() {
        M_SchedaActivity card = card(1, true);
        // In the pro build the examples field shows and the pro panel is hidden. Topic 1 keeps
        // scheda_note hidden, while topic 3, whose quiz QuizTest opens, shows it.
        assertTrue(shown(content(card, R.id.scheda_subtitle)));
        assertEquals(View.GONE, card.findViewById(R.id.scheda_pro_panel).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.scheda_note).getVisibility());
        View tips = card.findViewById(R.id.scheda_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("Work out the discriminant first.", tipText(card));
        // There are three tips, with one dot each.
        assertEquals(3, ((ViewGroup) card.findViewById(R.id.tip_dots)).getChildCount());

        // Right half: on; left half: back, wrapping at both ends.
        tap(tips, tips.getWidth() - 1);
        assertEquals("When b is even, use the halved formula.", tipText(card));
        tap(tips, 1);
        tap(tips, 1);
        assertEquals("The roots add up to −b/a.", tipText(card));
        tap(tips, tips.getWidth() - 1);
        assertEquals("Work out the discriminant first.", tipText(card));

        assertEquals(View.VISIBLE, card(3, true).findViewById(R.id.scheda_note).getVisibility());
    }

    private static String tipText(M_SchedaActivity card) {
        // The tip text is searched under scheda_content, wherever the tips block sits inside it.
        return ((TextView) card.findViewById(R.id.scheda_content).findViewById(R.id.tip_text)).getText().toString();
    }

    /** A finger's tap at x across the view, sent through the window once the view is scrolled into sight. */
    static void tap(View view, float x) {
        // With immediate set to true, the whole view is scrolled into sight without animation
        // before its position is read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Screens.idle(100);
        int[] at = new int[2];
        // The window position plus x, and 5 pixels below the view's top edge, give the point sent
        // to the root view, so the touch goes through normal hit testing to reach the view.
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + 5, 0));
        // The up event comes 10 ms after the down, which makes a tap rather than a long press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, at[0] + x, at[1] + 5, 0));
        Screens.idle(1000);
    }

    @Test
    public void longPressOnAnImageShowsItWholeAndATapClosesIt() {
        M_SchedaActivity card = card(2, false);
        // The third view of topic 2's second field is an image with a drawable.
        ImageView image = (ImageView) content(card, R.id.scheda_title2).getChildAt(2);
        assertNotNull(image.getDrawable());
        image.performLongClick();
        Screens.idle(500);
        FragmentScheda scheda = (FragmentScheda) card.getSupportFragmentManager().findFragmentById(R.id.fragmentScheda);
        // The full-size dialog belongs to the FragmentScheda's child manager, not to the
        // activity's.
        DialogFragment full = (DialogFragment) scheda.getChildFragmentManager().findFragmentByTag("DialogFragmentFullImg");
        assertTrue(full instanceof ImageDialogFragment);
        assertNotNull(((ImageView) full.getView().findViewById(R.id.dialog_image)).getDrawable());
        // Clicking the dialog's own view dismisses it and removes it from that manager.
        full.getView().performClick();
        Screens.idle(500);
        assertNull(scheda.getChildFragmentManager().findFragmentByTag("DialogFragmentFullImg"));
    }

    @Test
    public void contentLinesFollowTheirForm() {
        // Screens.startSplash runs before DatabaseHelper.getInstance. The row with ID 5 is
        // inserted into ArgomentiMatematica before the card opens, so the card reads it.
        Screens.startSplash();
        ContentValues topic = new ContentValues();
        topic.put("ID", 5);
        topic.put("Titolo", "Rules");
        // Splitting on "$$" gives five parts: padded text, an image name with an upper-case
        // suffix, an image that does not exist, a URL-like text and a topic link.
        topic.put("Definizione", "  padded  $$Quadrato.PNG$$Missing.png$$ftp://example$$Powers££4");
        topic.put("Sezione", 1);
        DatabaseHelper.getInstance().getWritableDatabase().insert("ArgomentiMatematica", null, topic);
        M_SchedaActivity card = card(5, false);
        LinearLayout definition = content(card, R.id.scheda_code);
        assertEquals(5, definition.getChildCount());
        // The surrounding spaces are trimmed from the text line.
        assertEquals("padded", ((TextView) definition.getChildAt(0)).getText().toString());
        // Suffixes are case-sensitive; a missing image still takes its place, empty.
        assertEquals("Quadrato.PNG", ((TextView) definition.getChildAt(1)).getText().toString());
        assertNull(((ImageView) definition.getChildAt(2)).getDrawable());
        assertFalse(definition.getChildAt(2).isLongClickable());
        // A URL with a scheme other than http stays plain text.
        assertEquals("ftp://example", ((TextView) definition.getChildAt(3)).getText().toString());
        // The part containing "££" becomes a topic-link button.
        assertEquals(R.id.button_cal, definition.getChildAt(4).getId());
        // Empty fields stay hidden.
        assertFalse(shown(content(card, R.id.scheda_title2)));
        assertFalse(shown(content(card, R.id.scheda_description)));
    }
}
