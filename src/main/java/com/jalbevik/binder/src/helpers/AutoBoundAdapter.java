package com.jalbevik.binder.src.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalbevik.binder.src.ViewBinder;
import com.valrotia.internal.tools.ReflectionTools;

import java.util.List;

/**
 * List adapter ListInjector builds for a List field: each row is the given layout, bound to its
 * item with ViewBinder.
 */
public class AutoBoundAdapter<T> extends ArrayAdapter<T> {
    private final int layoutId;

    public AutoBoundAdapter(@NonNull Context context, int layoutId, @NonNull List<T> items) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
    }

    /**
     * Single values (primitives, wrappers, String) have no fields to bind, so they are shown as
     * text the way ArrayAdapter does, which needs a TextView row.
     */
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        T item = getItem(position);
        if (item != null && ReflectionTools.isPrimitive(item.getClass())) {
            return super.getView(position, convertView, parent);
        }
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        ViewBinder.bind(row, item);
        return row;
    }
}
