/*
 * Links form validation to views on screen. Before validating, it runs `updateProperties`. After
 * validating, it shows each property's first error on its mapped view through a reflective
 * `setError` call, or passes null when the property has no error. The property-to-view map comes
 * from `uiMap` and is cached in `viewHolder` once it is non-null.
 */
package com.jalbevik.design.helpers;

import android.view.View;

import com.valrotia.internal.tools.ReflectionTools;
import com.valrotia.validator.src.ValidatorResults;
import com.valrotia.validator.src.forms.FormValidator;
import com.valrotia.validator.src.forms.Property;

import java.util.HashMap;

public abstract class UIFormValidator extends FormValidator {

    public HashMap<Property, ? extends View> viewHolder;

    public abstract HashMap<Property, ? extends View> uiMap();

    public abstract void updateProperties();

    @Override
    protected void afterValidate() {
        updateUI(results);
    }

    @Override
    protected void beforeValidate() {
        updateProperties();
    }

    private void updateUI(HashMap<Property, ValidatorResults> validatorResults) {
        HashMap<Property, ? extends View> ui = getViewHolder();
        for (Property key : ui.keySet()) {
            ValidatorResults result = validatorResults.get(key);
            // A mapped property with no result keeps whatever error its view already shows.
            if (result == null) {
                continue;
            }
            View view = ui.get(key);
            if (result.hasError()) {
                publishError(view, result.firstError().getValue());
            } else {
                publishError(view, null);
            }
        }
    }

    private HashMap<Property, ? extends View> getViewHolder() {
        if (viewHolder == null) {
            // `uiMap` is asked again on each call until it returns a non-null map.
            viewHolder = uiMap();
        }
        if (viewHolder == null) {
            throw new RuntimeException("uiMap is null");
        }
        return viewHolder;
    }

    protected void publishError(View view, String error) {
        // Calls `setError(CharSequence)` by name, so the map may hold any view type that declares
        // that method.
        ReflectionTools.invokeMethod(view, "setError", new Class[]{CharSequence.class}, new Object[]{error});
    }

}
