package com.jalbevik.binder.src.injectors;

import android.view.View;
import android.widget.TextView;

import com.jalbevik.binder.src.ViewBinder;
import com.valrotia.internal.properties.IProperty;
import com.valrotia.internal.tools.ReflectionTools;

import java.lang.reflect.Field;

public class TextInjector implements ViewBinder.Injector {

    @Override
    public void inject(View view, Field field, Object value) {
        TextView textView = (TextView) view;

        textView.setText(valueOf(value));
    }

    private String valueOf(Object o) {
        // A property shows its current value's toString; anything else goes through
        // String.valueOf.
        if (IProperty.class.isAssignableFrom(o.getClass())) {
            return ((IProperty)o).get().toString();
        }

        return String.valueOf(o);
    }

    @Override
    public boolean on(View view, Field field, Object value) {
        // Requires a TextView and a value that is an IProperty or a type ReflectionTools reports
        // as primitive.
        return  view instanceof TextView &&
                (IProperty.class.isAssignableFrom(value.getClass()) ||
                ReflectionTools.isPrimitive(value.getClass()));
    }
}
