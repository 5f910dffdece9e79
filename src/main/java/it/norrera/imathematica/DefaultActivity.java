package it.norrera.imathematica;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;

import it.norrera.imathematica.fragments.FragmentNavBar;
import it.norrera.imathematica.fragments.FragmentTabBar;

/**
 * Base activity: shared nav-bar, tab-bar and gesture setup, plus slide transitions on every open
 * and close.
 */
public abstract class DefaultActivity extends FragmentActivity {
    
    private FragmentTabBar tabBar = null;
    
    public final void updateNavBar(String title) {
        final Fragment navBar = getSupportFragmentManager().findFragmentById(R.id.fragmentNavBar);
        final Fragment homeFragment = getSupportFragmentManager().findFragmentByTag("FragmentHome");
        
        // The title is set only when the nav bar is found and its q() holds, and there is either
        // no FragmentHome or its p() is false.
        if ((navBar != null && navBar.q()) &&
            (homeFragment == null || !homeFragment.p()))
            ((FragmentNavBar) navBar).setTitle(title);
    }
    
    public final void selectTab(final int id) {
        final FragmentTabBar bar = getTabBar();
        
        if (bar != null)
            bar.updateSelection(id);
    }
    
    public final FragmentTabBar setTabBar(FragmentTabBar bar) {
        return (this.tabBar = bar);
    }
    
    /**
     * Lookup order: the field set by setTabBar, then the fragment with id fragmentTabBar, then the
     * tag "FragmentTabBar". Returns null when none exists.
     */
    public final FragmentTabBar getTabBar() {
        if (this.tabBar != null) {
            return this.tabBar;
        } else {
            final Fragment mainLayout = getSupportFragmentManager().findFragmentById(R.id.fragmentTabBar);
            
            if (mainLayout != null) {
                return (FragmentTabBar) mainLayout;
            } else {
                final Fragment tabBar = getSupportFragmentManager().findFragmentByTag("FragmentTabBar");
                
                if (tabBar != null)
                    return (FragmentTabBar) tabBar;
            }
        }
        
        return null;
    }
    
    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must run right after finish() or startActivity() to affect
        // that transition.
        overridePendingTransition(R.anim.enter_activity_from_left, R.anim.exit_activity_to_right);
    }
    
    @Override
    public void startActivity(final Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.enter_activity_from_right, R.anim.exit_activity_to_left);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is first offered to the app-wide result helper
        switch (requestCode) {
            case 100:
                if (AppController.getInstance(this).activityResultHelper.handleActivityResult(requestCode, resultCode, data))
                    break;
            // Falls through on purpose: request 100 reaches the superclass only when the helper
            // returns false.
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    /**
     * Requires the layout to have a FlingableLinearLayout with id layoutroot, so call it after
     * setContentView.
     */
    protected final void initGestureDetector() {
        final GestureDetector detector = new GestureDetector(this, new DefaultGestureListener(this));
        final FlingableLinearLayout layout = ((FlingableLinearLayout) findViewById(R.id.layoutroot));
        layout.setGestureDetector(detector);
    }
    
}
