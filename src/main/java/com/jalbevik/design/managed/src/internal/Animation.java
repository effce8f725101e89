/*
 * Pairs each animation with the platform's enter and exit animation resource ids.
 */
package com.jalbevik.design.managed.src.internal;

public enum Animation {
    FADE(android.R.anim.fade_in, android.R.anim.fade_out);

    public final int in;
    public final int out;

    Animation(int in, int out) {
        this.in = in;
        this.out = out;
    }
}
