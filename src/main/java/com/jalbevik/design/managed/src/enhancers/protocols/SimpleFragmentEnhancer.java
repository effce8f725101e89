/*
 * Empty implementation of every FragmentEnhancer callback, both the transaction hooks and the
 * fragment lifecycle ones, so subclasses override just what they use.
 */
package com.jalbevik.design.managed.src.enhancers.protocols;

import androidx.fragment.app.FragmentTransaction;

import com.jalbevik.design.managed.src.ManagedFragment;

public class SimpleFragmentEnhancer implements FragmentEnhancer {
    @Override
    public void onFragmentTransactionBegin(FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onBeforeFragmentTransactionCommit(FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onAfterFragmentTransactionCommit(FragmentTransaction fragmentTransaction) {

    }

    /**
     * Mount and dismount each come as a will/did pair; these defaults do nothing on either side,
     * so overriding one half of a pair needs no matching override.
     */
    @Override
    public void componentWillMount(ManagedFragment managedFragment) {

    }

    @Override
    public void componentDidMount(ManagedFragment managedFragment) {

    }

    @Override
    public void componentWillDismount(ManagedFragment managedFragment) {

    }

    @Override
    public void componentDidDismount(ManagedFragment managedFragment) {

    }

    @Override
    public void componentResumed(ManagedFragment managedFragment) {

    }

    @Override
    public void componentPaused(ManagedFragment managedFragment) {

    }
}
