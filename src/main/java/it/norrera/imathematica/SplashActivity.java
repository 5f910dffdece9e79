package it.norrera.imathematica;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Starts the app: shows the splash layout and starts the data load.
 */
public class SplashActivity extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);
        
        // Runs before any loader is built or load() is called.
        AppController.initialize();
        
        // Taken before the loaders are built and handed to SplashTimer along with the handler.
        final long startTime = System.currentTimeMillis();
        final ConfigLoader configLoader = new ConfigLoader(this);
        
        final DataLoader dataLoader = new DataLoader(this, configLoader);
        
        final Handler handler = new Handler();
        
        AppController.load(this, new SplashTimer(this, startTime, handler, dataLoader));
    }
}
