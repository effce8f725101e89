/*
 * Adapts a menu item to a drawer row by building a TextViewDrawerItem from its current title and
 * icon on every getView call; the menu item stays reachable for click listeners.
 */
package com.jalbevik.design.managed.src.enhancers.drawer;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

public class MenuDrawerItem implements DrawerItem {

    private MenuItem menuItem;

    public MenuDrawerItem(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public View getView(Context context) {
        return new TextViewDrawerItem(menuItem.getTitle().toString(),
                menuItem.getIcon()).getView(context);
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }
}
