/*
 * Tests of the splash's licence handling. The first lets the stub checker's posted refusal run.
 * The others feed answers straight into a LicenseCallback built around a fresh splash and check
 * what each answer does: finishing, the licensed flag, the next started activity and toasts.
 */
package it.norrera.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import it.norrera.imatematica_commons.M_HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void theRefusingLicenceServerEndsTheSplash() {
        // Only create() is called; the check is already under way, but its refusal is still
        // waiting on the looper, so the splash is not finishing yet.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertFalse(splash.isFinishing());
        assertTrue(LicenseChecker.inProgress);
        Screens.idle(0);
        assertTrue(splash.isFinishing());
        assertFalse(LicenseChecker.licensed);
        assertTrue(LicenseChecker.checkDone);
        // A plain refusal starts no other screen and shows no toast.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    /** The callback's answers, as the licence library would give them to the splash. */
    private static LicenseCallback callback(SplashActivity splash) {
        // The callback is wired like the splash's own one, and its methods are called directly as
        // answers, so the stub checker is bypassed.
        DefaultApplication app = DefaultApplication.getInstance();
        return new LicenseCallback(new LicenseChecker(splash), new DismissRunListener(app, splash),
                new DismissFinishListener(app, splash));
    }

    @Test
    public void aLicensedAnswerOpensTheHomeScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // The no-argument a() is the licensed answer: it sets licensed, starts M_HomeActivity and
        // finishes the splash.
        callback(splash).a();
        assertTrue(LicenseChecker.licensed);
        assertEquals(M_HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anErrorAnswerDeniesAndOnlyCode291Toasts() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Error code 3 denies without a toast. The second splash shows that 291 is the code that
        // adds the toast, still starting no screen.
        callback(splash).a(3);
        assertFalse(LicenseChecker.licensed);
        assertNull(ShadowToast.getLatestToast());
        assertTrue(splash.isFinishing());

        splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        callback(splash).a(291);
        assertEquals("This copy is not licensed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
