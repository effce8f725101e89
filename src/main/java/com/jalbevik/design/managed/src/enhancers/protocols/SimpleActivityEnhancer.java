/*
 * Gives every ActivityEnhancer method an empty body, so a subclass overrides only the callbacks it
 * needs and inherits no-ops for the rest.
 */
package com.jalbevik.design.managed.src.enhancers.protocols;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.jalbevik.design.managed.src.ManagedActivity;

public class SimpleActivityEnhancer implements ActivityEnhancer {
    @Override
    public void onFragmentTransactionBegin(FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onBeforeFragmentTransactionCommit(FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onAfterFragmentTransactionCommit(FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onStart(ManagedActivity managedActivity) {}

    @Override
    public void viewWillMount(ManagedActivity managedActivity) {}

    /**
     * Left empty here; an enhancer that reshapes the mounted view, as DrawerLayoutEnhancer does,
     * puts that work in this callback.
     */
    @Override
    public void viewDidMount(ManagedActivity managedActivity, View view) {}

    @Override
    public void onPause(ManagedActivity managedActivity) {}

    @Override
    public void onResume(ManagedActivity managedActivity) {}

    @Override
    public void onDestroy(ManagedActivity managedActivity) {}
}
