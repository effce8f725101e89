/*
 * Holds the server form's text input layouts for IP, port and route and the apply button, which
 * SettingActivity reads and wires.
 */
package com.almerel.pakistan.callrecorder.setting;

import android.view.View;

import com.jalbevik.design.adapters.ViewHolderAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

class ViewHolder extends ViewHolderAdapter {
    TextInputLayout ip;
    TextInputLayout port,route;
    FloatingActionButton apply;

    public ViewHolder(View rootView) {
        super(rootView);
    }
}
