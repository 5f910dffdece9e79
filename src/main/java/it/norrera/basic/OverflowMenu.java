/*
 * Popup menu anchored to a view, built on the support library's MenuBuilder and MenuPopupHelper.
 * Callers fill getMenu(), for example through getMenuInflater(), and then call show(). This object
 * is the builder's callback, which routes item selections to the optional MenuItemListener. It is
 * also the popup's callback, which opens submenus as separate popups on the same anchor. Icons are
 * forced to show.
 */
package it.norrera.basic;

import android.content.Context;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.view.menu.MenuPresenter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public final class OverflowMenu implements MenuBuilder.Callback, MenuPresenter.Callback {

    private MenuBuilder menuBuilder;
    private Context context;
    private MenuPopupHelper popupHelper;
    private MenuItemListener itemListener;
    private View anchor;

    public OverflowMenu(Context context, View anchor) {
        this.context = context;
        this.menuBuilder = new MenuBuilder(context);
        menuBuilder.setCallback(this);
        this.anchor = anchor;
        this.popupHelper = new MenuPopupHelper(context, menuBuilder, anchor);
        popupHelper.setCallback(this);
        popupHelper.setForceShowIcon(true);
    }

    public final Menu getMenu() {
        return menuBuilder;
    }

    public final MenuInflater getMenuInflater() {
        // Each call returns a new inflater. Inflate into getMenu() before calling show().
        return new SupportMenuInflater(context);
    }

    public final void show() {
        popupHelper.show();
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        boolean selected;
        // With no listener set, each selection reports false, meaning not handled.
        if (itemListener != null)
            selected = itemListener.onSelected(item);
        else
            selected = false;
        return selected;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder subMenu) {
        boolean success = true;
        // A null submenu reports false, while a submenu with no visible items reports true yet
        // opens nothing.
        if (subMenu == null)
            success = false;
        else if (subMenu.hasVisibleItems()) {
            // Each submenu gets a new popup helper that is not kept in a field.
            MenuPopupHelper subMenuPopup = new MenuPopupHelper(context, subMenu, anchor);
            subMenuPopup.show();
        }
        return success;
    }

    public final void setItemListener(MenuItemListener itemListener) {
        this.itemListener = itemListener;
    }

}
