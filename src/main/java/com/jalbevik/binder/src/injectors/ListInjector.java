/*
 * Connects an AdapterView to a field holding either an adapter or a List. On the first call it
 * installs the adapter and stores it as the view's tag. Later calls find that tag and only call
 * notifyDataSetChanged, so the tag serves as the marker that setup is done.
 */
package com.jalbevik.binder.src.injectors;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.jalbevik.binder.src.ViewBinder;
import com.jalbevik.binder.src.annotations.Layout;
import com.jalbevik.binder.src.helpers.AutoBoundAdapter;

import java.lang.reflect.Field;
import java.util.List;

public class ListInjector implements ViewBinder.Injector {

    @Override
    public void inject(View view, Field field, Object value) {

        BaseAdapter adapter = (BaseAdapter) view.getTag();

        if (adapter == null) {

            if (value instanceof BaseAdapter) {
                adapter = (BaseAdapter)value;
            } else {

                // Without @Layout, each row uses the platform's single-text list item layout.
                int layoutId = android.R.layout.simple_list_item_1;

                if (field.isAnnotationPresent(Layout.class)) {
                    layoutId = field.getAnnotation(Layout.class).value();
                }

                adapter = new AutoBoundAdapter<>(
                        view.getContext(),
                        layoutId,
                        (List)value
                );
            }

            AdapterView adapterView = (AdapterView)view;
            adapterView.setAdapter(adapter);
            adapterView.setTag(adapter);
        } else {
            // A new field value after setup is not installed; only the adapter already in place is
            // refreshed, which fits a list that is changed in place.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean on(View view, Field field, Object value) {
        return  view instanceof AdapterView &&
                (value != null && value instanceof List ||
                BaseAdapter.class.isAssignableFrom(field.getType()) ||
                List.class.isAssignableFrom(field.getType()));
    }
}
