/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting, v3.1.0 API), written for this
 * project; not the library itself. Holds only the members the app uses.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public interface EasingFunction extends TimeInterpolator {
        float getInterpolation(float input);
    }

    /** Quadratic ease in the first half, ease out in the second. */
    public static final EasingFunction EaseInOutQuad = input -> {
        float t = input * 2f;
        if (t < 1f) {
            return 0.5f * t * t;
        }
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    };
}
