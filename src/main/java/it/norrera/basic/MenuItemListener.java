/*
 * Contract for reacting to a selected menu item; the result is returned as the selection's handled
 * flag.
 */
package it.norrera.basic;

import android.view.MenuItem;

public interface MenuItemListener {
    boolean onSelected(MenuItem item);
}
