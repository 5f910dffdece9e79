/*
 * Helpers that drive the app under Robolectric for the tests. startSplash() runs the splash and
 * its licence check. open() then forces the free or pro state and builds the requested screen.
 * recreate() rebuilds that same screen through the controller kept in shown, so it needs an open()
 * first. Robolectric's main looper runs only when told to, so each step ends with idle(); texts()
 * and screenshot() read back the visible text or paint the window into a PNG.
 */
package it.norrera.basic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the launcher does, then opens screens behind the licence gate.
 */
final class Screens {
    private Screens() {
    }

    /** The splash loads the data and checks the licence; the stand-in refuses. */
    static SplashActivity startSplash() {
        // setup() takes the activity through create, start and resume. idle(0) then runs the tasks
        // already posted, among them the refusal that the checker posts to the main looper, so the
        // splash has its answer before this returns.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(0);
        return splash;
    }

    /** Opens a basic activity (through the app's mapping) in the free or the pro state. */
    static <T extends Activity> T open(Class<?> cls, boolean pro, Integer uid) {
        startSplash();
        // This is set after startSplash, whose refusal leaves licensed false, and before the
        // screen is built, so the chosen state is the one in force while it runs.
        LicenseChecker.licensed = pro;
        // The intent's component can name a class other than cls (open(HomeActivity.class, …)
        // yields an M_HomeActivity in the tests), so the activity is built from classOf(intent),
        // not from cls.
        Intent intent = new DefaultApplication.DefaultIntent(RuntimeEnvironment.getApplication(), cls);
        // With a null uid the extra is left out altogether rather than set to a default.
        if (uid != null)
            intent.putExtra(Intent.EXTRA_UID, uid);
        // The controller is kept so that recreate() can rebuild this same screen later.
        shown = Robolectric.buildActivity(classOf(intent), intent).setup();
        @SuppressWarnings("unchecked")
        T activity = (T) shown.get();
        // Two seconds of looper time lets delayed work from creation run before the caller looks
        // at the screen.
        idle(2000);
        // Attaching the home page selects the formulary tab through the tab bar, which asks the
        // home activity to come to the front again.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return activity;
    }

    /**
     * Null until open() has run once; recreate() calls through it, so calling recreate() first
     * throws a NullPointerException.
     */
    private static ActivityController<? extends Activity> shown;

    /** Recreates the screen that open() started, as a rotation does, and returns the new one. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T recreate() {
        // recreate() returns the same controller, now holding the new activity, so shown keeps
        // tracking the screen and a second recreate() works too.
        T activity = (T) shown.recreate().get();
        idle(2000);
        return activity;
    }

    /**
     * The component's class name is loaded and cast to an Activity type. A class that cannot be
     * found becomes an unchecked IllegalStateException, so open() declares no checked exception.
     */
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what the main thread has due, and what falls due within millis. */
    static void idle(long millis) {
        // idleFor moves the looper clock forward by millis and runs each task as it falls due;
        // with 0 only tasks already due run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Every shown text of the view tree, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /**
     * The walk is depth-first in child order. A view that is not VISIBLE (INVISIBLE or GONE) drops
     * its whole subtree, and an empty text adds no line. For example, a GONE layout holding a
     * titled TextView gives nothing.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Draws the activity's window into a PNG file. */
    static void screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        // This must come before draw(), or views stuck mid-animation would be painted into the
        // image.
        dropDisappearing(root);
        // createBitmap rejects a width or height of 0, so a window that has not been laid out
        // still gives a 1×1 image rather than an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Robolectric draws no frames, so a view animating away never finishes: drop it before drawing. */
    private static void dropDisappearing(View view) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).clearDisappearingChildren();
            // clearDisappearingChildren only touches a group's own children, so nested groups are
            // reached by recursion.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                dropDisappearing(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Waits for the search box's filter thread and publishes its results. */
    static void waitForFilter() throws InterruptedException {
        // The filter runs on its own thread, which looper time cannot advance, so real time
        // passes: 20 sleeps of 50 ms, about one second, with each one followed by idle(0) to
        // deliver whatever results were posted. The loop ends after that whether or not results
        // arrived.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle(0);
        }
    }
}
