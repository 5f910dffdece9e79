/*
 * Starts a check on each call to check. It wires a LicenseCallback to the caller's two runnables
 * and builds the checker from the activity, its package name, the device ANDROID_ID and the
 * licenseKey string. Results land in static flags that are shared by every instance.
 */
package it.norrera.basic;

import android.app.Activity;
import android.provider.Settings;

public final class LicenseChecker {

    Activity activity;
    /**
     * licensed starts true and stays so until a callback reports otherwise.
     */
    static boolean licensed = true;
    static boolean checkDone = false;
    static boolean inProgress = false;
    private a.b.a.a.a.m callback;
    private a.b.a.a.a.i checker;

    public LicenseChecker(Activity activity) {
        this.activity = activity;
    }

    public final void check(Runnable onLicensed, Runnable onUnlicensed) {
        this.callback = new LicenseCallback(this, onLicensed, onUnlicensed);
        // placeholder salt: put the app's own 20 random bytes here
        byte[] salt = new byte[20];
        checker = new a.b.a.a.a.i(activity, new a.b.a.a.a.t(activity, new a.b.a.a.a.a_2( //
                salt, activity.getPackageName(), //
                Settings.Secure.getString(activity.getContentResolver(),
                        Settings.Secure.ANDROID_ID))), //
                activity.getString(Strings.licenseKey));

        // The flags are reset before checker.a, so a result delivered during that call is not
        // overwritten afterwards.
        checkDone = false;
        inProgress = true;

        checker.a(callback);
    }

    public final void destroy() {
        // checker is assigned only in check, so destroy must come after at least one check.
        checker.a();
    }
}
