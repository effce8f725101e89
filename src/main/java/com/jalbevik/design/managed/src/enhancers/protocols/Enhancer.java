package com.jalbevik.design.managed.src.enhancers.protocols;

import androidx.fragment.app.FragmentTransaction;

/**
 * Three callbacks around one fragment transaction. Extend SimpleEnhancer to override only the
 * callbacks you need.
 */
public interface Enhancer {


    /**
     * Takes FragmentTransaction as argument.
     * If you need to change the animation, you can use FragmentTransaction#setCustomAnimations.
     */
    void onFragmentTransactionBegin(FragmentTransaction fragmentTransaction);

    /**
     * This function is run before fragmentTransaction.commit function. Takes FragmentTransaction as argument.
     */
    void onBeforeFragmentTransactionCommit(FragmentTransaction fragmentTransaction);

    /**
     * This function is run after fragmentTransaction.commit function. Takes FragmentTransaction as argument.
     */
    void onAfterFragmentTransactionCommit(FragmentTransaction fragmentTransaction);

}
