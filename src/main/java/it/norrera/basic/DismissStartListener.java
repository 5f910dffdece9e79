/*
 * Dialog button handler that launches the stored intent from the stored activity and then finishes
 * that activity, so the new screen takes its place; the dialog and the index of the pressed button
 * are not consulted.
 */
package it.norrera.basic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class DismissStartListener implements DialogInterface.OnClickListener {
    final DefaultApplication app;
    private final Activity activity;
    private final Intent intent;

    DismissStartListener(DefaultApplication application, Activity activity, Intent intent) {
        app = application;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(intent);
        activity.finish();
    }
}
