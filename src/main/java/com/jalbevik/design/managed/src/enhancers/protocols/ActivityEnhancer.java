/*
 * Extends the fragment-transaction hooks with activity callbacks, from start through view
 * mounting, pause and resume to destroy; viewDidMount also receives the mounted view so an
 * implementation can rearrange it.
 */
package com.jalbevik.design.managed.src.enhancers.protocols;

import android.view.View;

import com.jalbevik.design.managed.src.ManagedActivity;

public interface ActivityEnhancer extends Enhancer {

    void onStart(ManagedActivity managedActivity);

    void viewWillMount(ManagedActivity managedActivity);

    /**
     * The mounted view is passed as argument.
     */
    void viewDidMount(ManagedActivity managedActivity, View view);

    void onPause(ManagedActivity managedActivity);

    void onResume(ManagedActivity managedActivity);

    void onDestroy(ManagedActivity managedActivity);
}
