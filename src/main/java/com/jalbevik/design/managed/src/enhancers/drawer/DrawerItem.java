/*
 * One row of the drawer list, which builds its own view from the given context.
 */
package com.jalbevik.design.managed.src.enhancers.drawer;

import android.content.Context;
import android.view.View;

public interface DrawerItem {
    View getView(Context context);
}
