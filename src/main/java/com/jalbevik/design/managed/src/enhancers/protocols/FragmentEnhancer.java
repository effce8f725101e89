/*
 * Adds fragment lifecycle callbacks to the transaction hooks: before and after mount and dismount,
 * plus resume and pause, each given the fragment concerned.
 */
package com.jalbevik.design.managed.src.enhancers.protocols;

import com.jalbevik.design.managed.src.ManagedFragment;

public interface FragmentEnhancer extends Enhancer {

    void componentWillMount(ManagedFragment managedFragment);

    void componentDidMount(ManagedFragment managedFragment);

    void componentWillDismount(ManagedFragment managedFragment);

    void componentDidDismount(ManagedFragment managedFragment);

    void componentResumed(ManagedFragment managedFragment);

    void componentPaused(ManagedFragment managedFragment);
}
