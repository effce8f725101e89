/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting, v3.1.0 API), written for this
 * project; not the library itself. Holds only the members the app uses.
 */
package com.github.mikephil.charting.components;

/** Text drawn in the chart's bottom-right corner while enabled. */
public class Description {
    private boolean enabled = true;
    private final String text = "Description Label";

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }
}
