/*
 * Tablet home screen: it posts its own run() once, half a second after creation, and adds a
 * section fragment to the content pane unless one is already there. On each resume it runs a
 * one-shot retry, has that fragment show its content, then replays a tab click asked for by a
 * later intent. The back key first leaves the favourites view or the wiki, and otherwise exits
 * only on a second press within one second.
 */
package it.norrera.basic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.Toast;

import it.norrera.basic.fragments.SectionFragment;
import it.norrera.basic.fragments.FragmentWiki;
import it.norrera.imatematica_commons.fragments.FragmentTabBar;

/**
 * Tablet counterpart of HomeActivity. It also hosts a SectionFragment, tagged
 * "FragmentMainContent", in content_conteiner.
 */
public abstract class TabletActivity extends DefaultActivity implements Runnable {
    
    /**
     * Tab id taken from a new intent's EXTRA_KEY_EVENT extra and clicked on the next resume; -1
     * means none.
     */
    private int pendingKeyEvent = -1;
    protected Runnable retryRunnable;
    private SectionFragment mainFragment;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tablet);
        
        // run() is posted 500 ms later only when no fragment tagged FragmentHome exists yet.
        if (getSupportFragmentManager().findFragmentByTag("FragmentHome") == null)
            new Handler().postDelayed(this, 500);
        
        // The fragment is added unless it was restored, and kept in a field for showContent() in
        // onResume.
        mainFragment = (SectionFragment) getSupportFragmentManager().findFragmentByTag("FragmentMainContent");
        if (mainFragment == null) {
            mainFragment = new SectionFragment().withSlowTransition().setSelection(1, 1, 0);
            getSupportFragmentManager().beginTransaction().add(R.id.content_conteiner, mainFragment, "FragmentMainContent").commit();
        }
    }
    
    @Override
    public void onNewIntent(final Intent intent) {
        pendingKeyEvent = intent.getIntExtra(Intent.EXTRA_KEY_EVENT, -1);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        if (retryRunnable != null) {
            // The field is cleared before the task runs, so a retry that queues itself again is
            // kept for the next resume.
            Runnable retry = retryRunnable;
            retryRunnable = null;
            retry.run();
        }
        
        if (mainFragment != null)
            mainFragment.showContent();
        
        if (pendingKeyEvent != -1) {
            final FragmentTabBar bar = getTabBar();
            if (bar != null)
                bar.performTabClick(pendingKeyEvent);
            
            // Cleared even when there is no tab bar, so one request is clicked at most once.
            pendingKeyEvent = -1;
        }
    }
    
    /**
     * Starting at -1001 puts even a first press at event time 0 1001 ms away, so it cannot exit.
     */
    private long lastBackPress = -1001;
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // A visible favourites view inside the home fragment is left by clicking the
                    // formula tab, and the key is consumed.
                    final Fragment homeFragment = getSupportFragmentManager().findFragmentByTag("FragmentHome");
                    if(homeFragment != null && homeFragment.isVisible()) {
                        final Fragment prefFragment = homeFragment.getChildFragmentManager().findFragmentByTag("FragmentPreferiti");
                        
                        if (prefFragment != null && prefFragment.isVisible()) {
                            final FragmentTabBar bar = getTabBar();
                            if (bar != null)
                                bar.performTabClick(R.id.tab_formulario);
                            return true;
                        }
                    }
                    
                    final FragmentWiki wikiFragment = (FragmentWiki) getSupportFragmentManager().findFragmentByTag("FragmentWiki");
                    if (wikiFragment != null && wikiFragment.isVisible()) {
                        wikiFragment.openMainContent();
                        // Reset so the first back press after leaving the wiki shows the toast
                        // instead of exiting.
                        lastBackPress = -1001;
                        return true;
                    }
                    
                    // Example: a press at 5000 ms after one at 4300 ms is 700 apart and exits; a
                    // press at 6200 is 1900 apart, so the toast shows and 6200 is stored.
                    if (event.getEventTime() - lastBackPress < 1000) {
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.toast_2_exit, Toast.LENGTH_SHORT).show();
                        lastBackPress = event.getEventTime();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
