package it.norrera.basic;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;

import it.norrera.basic.fragments.FragmentNavBar;
import it.norrera.imatematica_commons.TabBarRegistry;
import it.norrera.imatematica_commons.fragments.FragmentTabBar;

/**
 * Base activity: shared nav-bar, tab-bar and gesture setup, plus slide transitions on every open
 * and close.
 */
public abstract class DefaultActivity extends FragmentActivity {
    
    public final void updateNavBar(String title) {
        final Fragment navBar = getSupportFragmentManager().findFragmentById(R.id.fragmentNavBar);
        final Fragment homeFragment = getSupportFragmentManager().findFragmentByTag("FragmentHome");
        
        // The title is set only when the nav bar is added, and there is either no FragmentHome or
        // it is not visible.
        if ((navBar != null && navBar.isAdded()) &&
            (homeFragment == null || !homeFragment.isVisible()))
            ((FragmentNavBar) navBar).setTitle(title);
    }
    
    public final void selectTab(final int id) {
        final FragmentTabBar bar = getTabBar();
        
        // A tab bar restored with a recreated activity has no view yet; the M_ activities replace
        // it with a new one.
        if (bar != null && bar.getView() != null)
            bar.highlightTab(id);
    }
    
    /**
     * The tab bar registered for this activity, or null when none exists.
     */
    public final FragmentTabBar getTabBar() {
        return TabBarRegistry.getTabBar(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The registry drops this activity, so it keeps no destroyed screen alive.
        TabBarRegistry.removeTabBar(this);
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
    
    /**
     * Requires the layout to have a GestureRegistrar with id layoutroot, so call it after
     * setContentView.
     */
    protected final void initGestureDetector() {
        final GestureDetector detector = new GestureDetector(this, new FlingListener(this));
        final GestureRegistrar layout = ((GestureRegistrar) findViewById(R.id.layoutroot));
        layout.register(detector);
    }
    
}
