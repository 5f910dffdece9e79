/*
 * Runnable that dismisses the application's current dialog, if one is set, and then finishes the
 * splash activity.
 */
package it.norrera.basic;

final class DismissFinishListener implements Runnable {
    final DefaultApplication app;
    private final SplashActivity splash;

    DismissFinishListener(DefaultApplication application, SplashActivity activity) {
        app = application;
        splash = activity;
    }

    @Override
    public final void run() {
        if (app.dialog != null)
            app.dialog.dismiss();
        splash.finish();
    }
}
