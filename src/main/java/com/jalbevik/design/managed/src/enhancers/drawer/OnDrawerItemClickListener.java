/*
 * Receives the drawer item behind a clicked list row.
 */
package com.jalbevik.design.managed.src.enhancers.drawer;

public interface OnDrawerItemClickListener {
    void onDrawerItemClicked(DrawerItem drawerItem);
}
