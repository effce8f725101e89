/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting, v3.1.0 API), written for this
 * project; not the library itself. Holds only the members the app uses.
 */
package com.github.mikephil.charting.data;

/** One value of a data set. */
public class Entry {
    private final float y;

    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
