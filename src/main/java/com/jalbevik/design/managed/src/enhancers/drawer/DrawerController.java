/*
 * Wires a DrawerConfiguration onto an inflated DrawerLayout and its ListView. All three setters
 * must run before initializeController, which fills the list (header, adapter, footer, click
 * listener) and then sets up the layout. getContext also depends on the DrawerLayout having been
 * set.
 */
package com.jalbevik.design.managed.src.enhancers.drawer;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.valrotia.collection.src.ArrayList;

public class DrawerController {

    private DrawerLayout drawerLayout;
    private DrawerConfiguration drawerConfiguration;
    private ListView listView;

    /**
     * Package-private, so instances come from inside this package, as DrawerLayoutEnhancer does.
     */
    DrawerController(){
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setDrawerConfiguration(DrawerConfiguration drawerConfiguration) {
        this.drawerConfiguration = drawerConfiguration;
    }

    public Context getContext() {
        return drawerLayout.getContext();
    }

    void initializeController() {
        setupList();
        setupDrawerLayout();
    }

    private void setupDrawerLayout() {
        addOutsideClickCloseListener();
    }

    private void addOutsideClickCloseListener() {
        if(!drawerConfiguration.closeOnClickOutside) return;
    }

    private void setupList() {
        setHeader();
        setAdapter();
        setFooter();
        setListener();
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer closes before the listener runs, and also when no listener is set;
                // getItemAtPosition counts header rows in the position, matching the position
                // ListView reports.
                if(drawerConfiguration.closeOnItemSelect) drawerLayout.closeDrawers();
                if(drawerConfiguration.listener == null) return;
                drawerConfiguration.listener.onDrawerItemClicked((DrawerItem) parent.getItemAtPosition(position));
            }
        });
    }

    private void setFooter() {
        if(drawerConfiguration.drawerFooter != null) listView.addFooterView(drawerConfiguration.drawerFooter);
    }

    private void setAdapter() {
        // A missing adapter or item list is filled in on the shared configuration itself, with a
        // new DrawerLayoutAdapter built from the layout's context and an empty list, so addAll
        // never receives null.
        if(drawerConfiguration.adapter == null) drawerConfiguration.adapter = new DrawerLayoutAdapter(getContext());
        if(drawerConfiguration.drawerItems == null) drawerConfiguration.drawerItems = new ArrayList<>();
        drawerConfiguration.adapter.addAll(drawerConfiguration.drawerItems);
        listView.setAdapter(drawerConfiguration.adapter);
    }

    private void setHeader() {
        if(drawerConfiguration.drawerHeader != null) listView.addHeaderView(drawerConfiguration.drawerHeader);
    }

}
