/*
 * Runnable that dismisses the application's current dialog, if one is set, and then calls the
 * splash activity's run.
 */
package it.norrera.basic;

final class DismissRunListener implements Runnable {
    final DefaultApplication app;
    private final SplashActivity splash;

    DismissRunListener(DefaultApplication application, SplashActivity activity) {
        app = application;
        splash = activity;
    }

    @Override
    public final void run() {
        if (app.dialog != null)
            app.dialog.dismiss();
        splash.run();
    }
}
