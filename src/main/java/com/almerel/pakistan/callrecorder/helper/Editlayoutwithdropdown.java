package com.almerel.pakistan.callrecorder.helper;

import android.content.Context;
import android.util.AttributeSet;

import com.almerel.pakistan.callrecorder.model.DropDown;
import com.google.android.material.textfield.TextInputEditText;

/**
 * A field whose value is picked from a list (Utils.ShowDropDownPopUp) rather than typed: it takes
 * no keyboard focus, so a tap reaches its click listener at once. It keeps the picked DropDown,
 * an empty one until the first pick, and shows its desciption.
 */
public class Editlayoutwithdropdown extends TextInputEditText {
    private DropDown model = new DropDown();

    public Editlayoutwithdropdown(Context context) {
        super(context);
        setFocusable(false);
    }

    public Editlayoutwithdropdown(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
    }

    public Editlayoutwithdropdown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(false);
    }

    /**
     * The model is stored before the text changes, so text watchers already read the new one.
     */
    public void setText(DropDown dropDown) {
        model = dropDown;
        setText(dropDown.getDesciption() == null ? "" : dropDown.getDesciption());
    }

    public DropDown getModelFromDropdown() {
        return model;
    }
}
