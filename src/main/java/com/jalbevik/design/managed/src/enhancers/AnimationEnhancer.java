/*
 * Gives every fragment transaction it sees one fixed animation pair, set when the transaction
 * begins.
 */
package com.jalbevik.design.managed.src.enhancers;

import androidx.fragment.app.FragmentTransaction;

import com.jalbevik.design.managed.src.enhancers.protocols.SimpleEnhancer;
import com.jalbevik.design.managed.src.internal.Animation;

public class AnimationEnhancer extends SimpleEnhancer {
    private final Animation animation;

    public AnimationEnhancer(Animation animation) {
        this.animation = animation;
    }

    @Override
    public void onFragmentTransactionBegin(FragmentTransaction transaction) {
        // The in/out pair is passed twice, so pop (back) transitions play the same resources as
        // forward ones.
        transaction.setCustomAnimations(animation.in,
                animation.out,
                animation.in,
                animation.out);
    }
}
