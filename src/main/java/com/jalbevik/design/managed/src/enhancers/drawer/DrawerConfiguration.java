/*
 * Collects the drawer's setup (items, adapter, header and footer views, click listener, close
 * flags) through a fluent Builder whose package-private fields DrawerController reads when it
 * fills the list. Object fields left unset stay null, and the controller substitutes defaults for
 * the adapter and items.
 */
package com.jalbevik.design.managed.src.enhancers.drawer;

import android.content.Context;
import android.view.MenuInflater;
import android.view.View;

import androidx.annotation.MenuRes;
import androidx.appcompat.view.menu.MenuBuilder;

import com.valrotia.collection.src.ArrayList;

public class DrawerConfiguration {

    /**
     * Both close flags default to true, so the drawer closes on item click and on outside click
     * unless the builder turns them off.
     */
    boolean closeOnItemSelect = true;
    boolean closeOnClickOutside = true;

    View drawerHeader, drawerFooter;
    DrawerLayoutAdapter adapter;
    ArrayList<DrawerItem> drawerItems;
    OnDrawerItemClickListener listener;

    /**
     * Only the nested Builder creates instances.
     */
    private DrawerConfiguration() {}

    public static class Builder {
        /**
         * build returns this very instance, so setter calls made after build still change the
         * configuration already handed out.
         */
        DrawerConfiguration drawerConfiguration;
        private Context context;

        public Builder(Context context) {
            this.context = context;
            drawerConfiguration = new DrawerConfiguration();
        }

        public Builder setAdapter(DrawerLayoutAdapter adapter) {
            drawerConfiguration.adapter = adapter;
            return this;
        }

        public Builder setItems(ArrayList<DrawerItem> drawerItems) {
            drawerConfiguration.drawerItems = drawerItems;
            return this;
        }

        public Builder setDrawerHeader(View drawerHeader) {
            drawerConfiguration.drawerHeader = drawerHeader;
            return this;
        }

        public Builder setDrawerFooter(View drawerFooter) {
            drawerConfiguration.drawerFooter = drawerFooter;
            return this;
        }

        public Builder setOnDrawerItemClickListener(OnDrawerItemClickListener listener) {
            drawerConfiguration.listener = listener;
            return this;
        }

        /**
         * Inflates a menu resource into a detached MenuBuilder and wraps each item, in menu order,
         * as a MenuDrawerItem; like the other setItems overload, it replaces any earlier list
         * rather than appending.
         */
        public Builder setItems(@MenuRes int menuRes) {
            MenuInflater menuInflater = new MenuInflater(context);
            MenuBuilder menuBuilder = new MenuBuilder(context);
            menuInflater.inflate(menuRes, menuBuilder);
            ArrayList<DrawerItem> menuDrawerItems = new ArrayList<>(menuBuilder.size());
            for (int i = 0; i < menuBuilder.size(); i++) {
                menuDrawerItems.add(new MenuDrawerItem(menuBuilder.getItem(i)));
            }
            drawerConfiguration.drawerItems = menuDrawerItems;
            return this;
        }

        public DrawerConfiguration build() {
            return drawerConfiguration;
        }

        public Builder closeOnClickOutside(boolean close) {
            drawerConfiguration.closeOnClickOutside = close;
            return this;
        }

        public Builder closeOnItemSelect(boolean close) {
            drawerConfiguration.closeOnItemSelect = close;
            return this;
        }
    }
}
