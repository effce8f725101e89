package com.jalbevik.design.managed.src.enhancers.drawer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Drawer list rows: each DrawerItem builds its own view.
 */
public class DrawerLayoutAdapter extends ArrayAdapter<DrawerItem> {

    public DrawerLayoutAdapter(@NonNull Context context) {
        super(context, 0);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getItem(position).getView(getContext());
    }
}
