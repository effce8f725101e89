package com.jalbevik.design.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filterable;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Base of the list adapters: an ArrayAdapter over the given list, whose filter narrows the shown
 * items to those whose text, or a word of it, starts with the constraint (ArrayAdapter's filter).
 */
public class FilterableAdapter<T> extends ArrayAdapter<T> implements Filterable {

    public FilterableAdapter(@NonNull Context context, int resource, @NonNull List<T> items) {
        super(context, resource, items);
    }
}
