/*
 * Turns results for a LicenseChecker into the checker's static flags plus one of two callbacks.
 * a() marks the app licensed and runs onAllowed. a(int) and b() mark it unlicensed and run
 * onDenied.
 */
package it.norrera.basic;

import android.widget.Toast;

public final class LicenseCallback implements a.b.a.a.a.m {
    final LicenseChecker owner;
    private final Runnable onAllowed;
    private final Runnable onDenied;

    public LicenseCallback(LicenseChecker licenseChecker, Runnable onAllowed, Runnable onDenied) {
        owner = licenseChecker;
        this.onAllowed = onAllowed;
        this.onDenied = onDenied;
    }

    @Override
    public final void a() {
        // Results that arrive after the activity has started finishing are dropped, leaving the
        // flags as check set them, with inProgress still true.
        if (!owner.activity.isFinishing()) {
            LicenseChecker.licensed = true;
            LicenseChecker.inProgress = false;
            LicenseChecker.checkDone = true;
            onAllowed.run();
        }
    }

    @Override
    public final void a(int errorCode) {
        if (!owner.activity.isFinishing()) {
            LicenseChecker.licensed = false;
            LicenseChecker.inProgress = false;
            LicenseChecker.checkDone = true;
            // Only error code 291 shows the denial toast; any other code goes straight to
            // onDenied.
            if (errorCode == 291)
                Toast.makeText(owner.activity, Strings.licenseDenied, Toast.LENGTH_LONG).show();
            onDenied.run();
        }
    }

    @Override
    public final void b() {
        if (!owner.activity.isFinishing()) {
            LicenseChecker.licensed = false;
            LicenseChecker.inProgress = false;
            LicenseChecker.checkDone = true;
            onDenied.run();
        }
    }

}
