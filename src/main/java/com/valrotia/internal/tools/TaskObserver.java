/*
 * Tracks a fixed number of boolean slots and fires a stored action once, the first time every slot
 * holds true. Slots are set one index at a time or all at once. The executed flag stops the action
 * from firing again, even if a slot is cleared and later filled.
 */
package com.valrotia.internal.tools;

import com.valrotia.interfaces.Action;
import com.valrotia.interfaces.ActionExecutor;

public class TaskObserver {
    private boolean[] booleans;
    private Action<Void> onArrayFilled = null;
    private boolean executed = false;

    public TaskObserver(int size) {
        booleans = new boolean[size];
        executed = false;
    }

    public void set(int pos, boolean st) {
        booleans[pos] = st;
        if (isMaxed() && !executed) {
            executed = true;
            // Passes the action held at this moment, so a listener set only after the last slot is
            // filled is never called.
            ActionExecutor.fire(onArrayFilled, null);
        }
    }

    public void markAllAsTrue() {
        // Fires at the final index, once all the earlier slots are already true.
        for (int i = 0; i < booleans.length; i++)
            set(i, true);
    }

    public boolean isMaxed() {
        for (boolean aBoolean : booleans)
            if (!aBoolean) return false;
        return true;
    }

    public void setOnMaxedListener(Action<Void> action) {
        onArrayFilled = action;
    }
}
