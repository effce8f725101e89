package com.jalbevik.binder.src.injectors;

import android.view.View;
import android.widget.AdapterView;

import com.jalbevik.binder.src.ViewBinder;

import java.lang.reflect.Field;

public class ActionInjector implements ViewBinder.Injector {

    @Override
    public void inject(View view, Field field, Object value) {
        // isAssignableFrom is tested from the field side: it matches when the field type is the
        // listener interface or a supertype of it. An Object-typed field therefore always takes
        // this first branch.
        if (field.getType().isAssignableFrom(View.OnClickListener.class)) {
            view.setOnClickListener((View.OnClickListener) value);
        } else if (field.getType().isAssignableFrom(View.OnLongClickListener.class)) {
            view.setOnLongClickListener((View.OnLongClickListener)value);
        } else if (field.getType().isAssignableFrom(View.OnTouchListener.class)) {
            view.setOnTouchListener((View.OnTouchListener) value);
        } else if (view instanceof AdapterView) {
            AdapterView adapterView = (AdapterView) view;
            if (field.getType().isAssignableFrom(AdapterView.OnItemClickListener.class)) {
                adapterView.setOnItemClickListener((AdapterView.OnItemClickListener) value);
            } else if (field.getType().isAssignableFrom(AdapterView.OnItemLongClickListener.class)) {
                adapterView.setOnItemLongClickListener((AdapterView.OnItemLongClickListener) value);
            } else if (field.getType().isAssignableFrom(AdapterView.OnItemSelectedListener.class)) {
                adapterView.setOnItemSelectedListener((AdapterView.OnItemSelectedListener) value);
            }
        }
    }

    @Override
    public boolean on(View view, Field field, Object value) {
        // Click, touch and long-click match any view; the three item listener types match only an
        // AdapterView.
        return  field.getType().isAssignableFrom(View.OnClickListener.class) ||
                field.getType().isAssignableFrom(View.OnTouchListener.class) ||
                field.getType().isAssignableFrom(View.OnLongClickListener.class) ||
                field.getType().isAssignableFrom(AdapterView.OnItemClickListener.class) && view instanceof AdapterView ||
                field.getType().isAssignableFrom(AdapterView.OnItemLongClickListener.class) && view instanceof AdapterView ||
                field.getType().isAssignableFrom(AdapterView.OnItemSelectedListener.class) && view instanceof AdapterView;

    }
}
