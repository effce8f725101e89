/*
 * Base view model that asks its ViewBinder to refresh all bound views or only named fields. The
 * transient binder stays null unless set from outside this class, and while it is null both
 * invalidate forms do nothing.
 */
package com.jalbevik.binder.src.helpers;

import com.jalbevik.binder.src.ViewBinder;

import java.lang.reflect.Field;

/**
 * Simple view model
 */
public class BoundController {
    private transient ViewBinder viewBinder;

    protected ViewBinder getBinder() {
        return viewBinder;
    }

    public void invalidate() {
        if (viewBinder != null)
            viewBinder.invalidate();
    }

    public void invalidate(String... fieldNames) {

        for (String fieldName : fieldNames) {

            try {

                if (viewBinder != null) {

                    Field field = findField(fieldName);

                    viewBinder.invalidate(field);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    private Field findField(String name) throws IllegalAccessException {
        try {
            // Searches only the runtime class, not its superclasses, so a missing or inherited
            // name ends as a RuntimeException.
            Field field = getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Exception e)  {
            throw new RuntimeException(e);
        }
    }
}
