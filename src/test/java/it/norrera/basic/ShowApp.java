/*
 * A test that serves as a manual viewer: it picks a screen from system properties, prints its
 * visible texts through Screens.texts and saves a PNG via Screens.screenshot.
 */
package it.norrera.basic;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: runs the launcher activity as Android does, prints what the screen shows and
 * writes target/screen-*.png. With -Dscreen=home|tablet|scheda (-Did=topic, -Dpro=true) it opens
 * that screen behind the licence gate instead, for trying it by hand.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowApp {
    @Test
    public void show() throws Exception {
        // Any value other than splash, tablet or scheda falls through to HomeActivity below.
        String screen = System.getProperty("screen", "splash");
        Activity activity;
        if (screen.equals("splash")) {
            activity = Screens.startSplash();
            System.out.println("Splash shows:\n" + Screens.texts(activity.getWindow().getDecorView()));
            System.out.println("Licence check answered; licensed=" + LicenseChecker.licensed
                    + "; splash finishing=" + activity.isFinishing());
        } else {
            if (screen.equals("tablet"))
                org.robolectric.RuntimeEnvironment.setQualifiers("sw600dp-w960dp-h600dp-land");
            Class<?> cls = screen.equals("tablet") ? TabletActivity.class
                    : screen.equals("scheda") ? SchedaActivity.class : HomeActivity.class;
            // Boolean.getBoolean is true only for the text "true". The topic id defaults to 1 when
            // -Did is absent.
            activity = Screens.open(cls, Boolean.getBoolean("pro"), Integer.getInteger("id", 1));
            System.out.println(screen + " shows:\n" + Screens.texts(activity.getWindow().getDecorView()));
        }
        Screens.screenshot(activity, "target/screen-" + screen + ".png");
        System.out.println("Screenshot: target/screen-" + screen + ".png");
    }
}
