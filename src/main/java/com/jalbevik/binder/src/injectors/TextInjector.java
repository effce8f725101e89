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
        // A property shows its current value; a null value shows as empty text, and anything
        // else goes through String.valueOf.
        if (o instanceof IProperty) {
            o = ((IProperty)o).get();
        }

        return o == null ? "" : String.valueOf(o);
    }

    @Override
    public boolean on(View view, Field field, Object value) {
        // Requires a TextView and a value that is an IProperty or a type ReflectionTools reports
        // as primitive; a null value is judged by its field's type.
        return  view instanceof TextView &&
                (value instanceof IProperty ||
                ReflectionTools.isPrimitive(value != null ? value.getClass() : field.getType()));
    }
}
