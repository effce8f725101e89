/*
 * Wraps an activity's mounted view in a navigation drawer once it has mounted; the transaction
 * hooks and other lifecycle callbacks do nothing. The configuration passed in goes to a controller
 * that fills the drawer list.
 */
package com.jalbevik.design.managed.src.enhancers.drawer;

import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.jalbevik.R;
import com.jalbevik.design.managed.src.ManagedActivity;
import com.jalbevik.design.managed.src.enhancers.protocols.ActivityEnhancer;

public class DrawerLayoutEnhancer implements ActivityEnhancer {


    private DrawerController drawerController = new DrawerController();

    public DrawerLayoutEnhancer(DrawerConfiguration configuration) {
        drawerController.setDrawerConfiguration(configuration);
    }

    @Override
    public void onFragmentTransactionBegin(FragmentTransaction transaction) {

    }

    @Override
    public void onBeforeFragmentTransactionCommit(FragmentTransaction transaction) {

    }

    @Override
    public void onAfterFragmentTransactionCommit(FragmentTransaction transaction) {

    }

    @Override
    public void onStart(ManagedActivity managedActivity) {}

    @Override
    public void viewWillMount(ManagedActivity managedActivity) {}

    @Override
    public void viewDidMount(ManagedActivity managedActivity, View view) {
        // The mounted view must be a ViewGroup containing a view with id host; otherwise the cast
        // or addView fails.
        ViewGroup group = (ViewGroup) view;

        // Replace the content with the drawer layout and put the host view back as its main content
        View host = group.findViewById(R.id.host);
        // The host is looked up before removeAllViews detaches it, so it has no parent when added
        // to the drawer.
        group.removeAllViews();
        View.inflate(view.getContext(), R.layout.alib_navigation_drawer, group);
        DrawerLayout drawerLayout = view.findViewById(R.id.alib_drawer);
        // Index 0 places the host before the inflated drawer panel, so the panel is drawn over it.
        drawerLayout.addView(host, 0);

        drawerController.setDrawerLayout(drawerLayout);
        drawerController.setListView(view.findViewById(R.id.alib_drawer_list));
        drawerController.initializeController();
    }

    @Override
    public void onPause(ManagedActivity managedActivity) {}

    @Override
    public void onResume(ManagedActivity managedActivity) {}

    @Override
    public void onDestroy(ManagedActivity managedActivity) {}
}
