/*
 * Extends StateListDrawable so each added drawable carries a color filter; before Lollipop, every
 * state change applies the filter of a registered state set matching the new state to the whole
 * drawable, then lets the superclass pick the drawable.
 */
package com.github.obbelio.androidlibrary.widgets;

import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.StateSet;

import java.util.HashMap;
import java.util.Iterator;

public class StateDrawable extends StateListDrawable {
    public static class State {
        PorterDuffColorFilter colorFilter;
        int[] states;

        public State(PorterDuffColorFilter filter, int[] stateSet) {
            colorFilter = filter;
            states = stateSet;
        }
    }

    HashMap<Drawable, State> map = new HashMap<>();

    public StateDrawable() {
    }

    public void addState(int[] stateSet, Drawable drawable, PorterDuffColorFilter color) {
        super.addState(stateSet, drawable);
        // Keyed by drawable, so adding the same Drawable again replaces its earlier state and
        // filter here, while the superclass keeps both entries.
        map.put(drawable, new State(color, stateSet));
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (map != null) { // StateListDrawable called on init, changing state, map may be uninitialized
                Iterator<Drawable> iterator = map.keySet().iterator();
                while (iterator.hasNext()) {
                    Drawable d = iterator.next();
                    // HashMap order is unspecified, so when several state sets match, the one
                    // reached first wins; with no match the previous filter stays.
                    if (StateSet.stateSetMatches(map.get(d).states, stateSet)) {
                        setColorFilter(map.get(d).colorFilter);
                        break;
                    }
                }
            }
        }
        return super.onStateChange(stateSet);
    }
}
