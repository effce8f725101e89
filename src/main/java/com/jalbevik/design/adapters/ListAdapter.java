/*
 * Supplies list rows by inflating the layout resource `res` only when no recycled view is offered.
 * It builds a holder through the subclass's `bindView` and stores that holder in the view's tag,
 * so a recycled row only needs `updateView`. Drop-down rows take the same path. The list given to
 * the constructor is passed to the superclass and also kept as `items`.
 */
package com.jalbevik.design.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrotia.collection.src.ArrayList;

public abstract class ListAdapter<T, E extends ViewHolderAdapter> extends FilterableAdapter<T> {

    private int res;
    protected ArrayList<T> items;

    public ListAdapter(@NonNull Context context, int res) {
        this(context, res, new ArrayList<T>());
    }

    public ListAdapter(@NonNull Context context, int res, ArrayList<T> items) {
        // Passes 0 to the superclass as its layout resource, because `getView` inflates from `res`
        // itself.
        super(context, 0, items);
        this.res = res;
        this.items = items;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        E viewHolder;
        if (convertView == null) {
            // Inflates with a null parent, so the row is not attached to `parent` here.
            convertView = View.inflate(getContext(), res, null);
            viewHolder = bindView(convertView);
            convertView.setTag(viewHolder);
        } else {
            // This cast relies on the tag set in the branch above, so it holds only for views this
            // adapter inflated.
            viewHolder = (E) convertView.getTag();
        }
        updateView(viewHolder, position);
        return convertView;
    }

    public abstract void updateView(E holder, int position);

    public abstract E bindView(View convertView);

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    public ArrayList<T> getItems() {
        return items;
    }
}
