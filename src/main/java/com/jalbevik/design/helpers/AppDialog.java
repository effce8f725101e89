/*
 * Builds a dialog's content inside its constructor in a fixed order: `onInitialized`, then
 * `onCreateView` with the dialog's inflater, then `setContentView`, then `onViewCreated` with that
 * same view. These hooks run before any subclass constructor body.
 */
package com.jalbevik.design.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public abstract class AppDialog extends AppCompatDialog {

    public AppDialog(Context context) {
        super(context);
        onInitialized();
        View view = onCreateView(getLayoutInflater());
        setContentView(view);
        onViewCreated(view);
    }

    public void onInitialized() {

    }

    public abstract View onCreateView(LayoutInflater inflater);

    public abstract void onViewCreated(View view);

}
