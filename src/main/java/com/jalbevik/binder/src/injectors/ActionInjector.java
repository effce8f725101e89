/*
 * Attaches a field's listener to a view according to the listener interface the field's type
 * implements. on decides whether the injector applies, and inject then sets one listener, testing
 * types in a fixed order: click, long-click, touch, then the three AdapterView item listeners. The
 * first match wins, so a type implementing several of these interfaces is set only once, under the
 * first one tested.
 */
package com.jalbevik.binder.src.injectors;

import android.view.View;
import android.widget.AdapterView;

import com.jalbevik.binder.src.ViewBinder;

import java.lang.reflect.Field;

public class ActionInjector implements ViewBinder.Injector {

    @Override
    public void inject(View view, Field field, Object value) {
        // The field type must be the listener interface or a class implementing it. An AdapterView
        // refuses a click listener.
        if (View.OnClickListener.class.isAssignableFrom(field.getType()) && !(view instanceof AdapterView)) {
            // A value that is not of the listener type throws ClassCastException at this cast.
            view.setOnClickListener((View.OnClickListener) value);
        } else if (View.OnLongClickListener.class.isAssignableFrom(field.getType())) {
            view.setOnLongClickListener((View.OnLongClickListener)value);
        } else if (View.OnTouchListener.class.isAssignableFrom(field.getType())) {
            view.setOnTouchListener((View.OnTouchListener) value);
        } else if (view instanceof AdapterView) {
            AdapterView adapterView = (AdapterView) view;
            // An AdapterView field with none of the three item types leaves the view untouched.
            if (AdapterView.OnItemClickListener.class.isAssignableFrom(field.getType())) {
                adapterView.setOnItemClickListener((AdapterView.OnItemClickListener) value);
            } else if (AdapterView.OnItemLongClickListener.class.isAssignableFrom(field.getType())) {
                adapterView.setOnItemLongClickListener((AdapterView.OnItemLongClickListener) value);
            } else if (AdapterView.OnItemSelectedListener.class.isAssignableFrom(field.getType())) {
                adapterView.setOnItemSelectedListener((AdapterView.OnItemSelectedListener) value);
            }
        }
    }

    @Override
    public boolean on(View view, Field field, Object value) {
        // Touch and long-click match any view, and click any but an AdapterView; the three item
        // listener types match only an AdapterView.
        return  View.OnClickListener.class.isAssignableFrom(field.getType()) && !(view instanceof AdapterView) ||
                View.OnTouchListener.class.isAssignableFrom(field.getType()) ||
                View.OnLongClickListener.class.isAssignableFrom(field.getType()) ||
                AdapterView.OnItemClickListener.class.isAssignableFrom(field.getType()) && view instanceof AdapterView ||
                AdapterView.OnItemLongClickListener.class.isAssignableFrom(field.getType()) && view instanceof AdapterView ||
                AdapterView.OnItemSelectedListener.class.isAssignableFrom(field.getType()) && view instanceof AdapterView;

    }
}
