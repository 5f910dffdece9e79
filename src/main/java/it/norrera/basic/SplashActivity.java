package it.norrera.basic;

import android.app.Activity;
import android.os.Bundle;

import it.norrera.basic.database.DatabaseHelper;

/**
 * Starts the app: shows the splash layout, loads the data and checks the licence. Only a licensed
 * answer goes on to the home screen; a refusal ends the splash.
 */
public class SplashActivity extends Activity implements Runnable {
    
    private LicenseChecker licenseChecker;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);
        
        // Runs before the database is opened and the licence is checked.
        DefaultApplication app = DefaultApplication.getInstance();
        app.initialize(this);
        DatabaseHelper.init(this);
        
        licenseChecker = new LicenseChecker(this);
        licenseChecker.check(new DismissRunListener(app, this), new DismissFinishListener(app, this));
    }
    
    /**
     * Licensed: opens the home screen of this device's layout and closes the splash.
     */
    @Override
    public void run() {
        startActivity(new DefaultApplication.DefaultIntent(this,
                DefaultApplication.getInstance().isTablet() ? TabletActivity.class : HomeActivity.class));
        finish();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        licenseChecker.destroy();
    }
}
