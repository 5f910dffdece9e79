/*
 * Looks up the tab bar registered for an activity and returns its home or utility tab view, for
 * the tests to click.
 */
package it.norrera.basic;

import android.view.View;

import it.norrera.imatematica_commons.TabBarRegistry;

/** The tab bar's two tabs of an activity. */
final class TabBarTabs {
    private TabBarTabs() {
    }

    static View home(DefaultActivity activity) {
        return TabBarRegistry.getTabBar(activity).homeTab;
    }

    static View utility(DefaultActivity activity) {
        return TabBarRegistry.getTabBar(activity).utilityTab;
    }
}
