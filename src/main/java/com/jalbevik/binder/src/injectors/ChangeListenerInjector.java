/*
 * Attaches a TextWatcher to a TextView or a checked-change listener to a CheckBox, and skips the
 * call when handed the same object as last time.
 */
package com.jalbevik.binder.src.injectors;

import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalbevik.binder.src.ViewBinder;

import java.lang.reflect.Field;

public class ChangeListenerInjector implements ViewBinder.Injector {

    /**
     * One remembered value per injector instance; ViewBinder keeps one instance per field of a
     * view.
     */
    private Object old = null;

    @Override
    public void inject(View view, Field field, Object value) {

        // Identity check, which matters because addTextChangedListener adds watchers rather than
        // replacing them, so a repeat call would stack the same watcher twice.
        if (old == value)
            return;

        old = value;

        if (TextWatcher.class.isAssignableFrom(field.getType()) && view instanceof TextView) {
            ((TextView) view).addTextChangedListener((TextWatcher) value);
        } else if (CompoundButton.OnCheckedChangeListener.class.isAssignableFrom(field.getType()) && view instanceof CheckBox) {
            ((CheckBox) view).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) value);
        }
    }

    @Override
    public boolean on(View view, Field field, Object value) {
        // A TextWatcher type matches any view, but inject attaches it only to a TextView; for
        // other views it just records the value.
        return  TextWatcher.class.isAssignableFrom(field.getType()) ||
                CompoundButton.OnCheckedChangeListener.class.isAssignableFrom(field.getType()) && view instanceof CheckBox;
    }
}
