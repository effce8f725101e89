/*
 * No-op implementation of the three fragment transaction hooks; AnimationEnhancer extends it and
 * overrides only the begin hook.
 */
package com.jalbevik.design.managed.src.enhancers.protocols;

import androidx.fragment.app.FragmentTransaction;

public class SimpleEnhancer implements Enhancer {
    @Override
    public void onFragmentTransactionBegin(FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onBeforeFragmentTransactionCommit(FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onAfterFragmentTransactionCommit(FragmentTransaction fragmentTransaction) {

    }
}
