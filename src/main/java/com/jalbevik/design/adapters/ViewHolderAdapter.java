/*
 * Fills a holder's `View` fields by reflection. Each field declared on the holder's runtime class
 * receives the child view whose id comes from its `ViewBind` annotation or, without one, from an
 * id resource named like the field.
 */
package com.jalbevik.design.adapters;

import android.view.View;

import com.jalbevik.annotations.ViewBind;

import java.lang.reflect.Field;

public class ViewHolderAdapter {

    protected View container;

    public ViewHolderAdapter(View container) {
        // Mapping runs inside this constructor, so a subclass field with an initializer is
        // assigned again after mapping, and that field's initializer value replaces the mapped
        // view.
        viewMapper(this, container);
        this.container = container;
    }

    public View getContainer() {
        return container;
    }

    protected void viewMapper(Object holder, View container) {
        // Uses `getDeclaredFields`, so only fields of the exact runtime class are mapped, not
        // inherited ones.
        for (Field field : holder.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            int res = getRes(field, container);
            // `getIdentifier` returns 0 when no id has the field's name, and such fields are
            // skipped.
            if (res != 0) {
                try {
                    field.set(holder, container.findViewById(res));
                } catch (Exception e) {
                    e.printStackTrace();
                    String mustBe = container.getResources().getResourceName(res);
                    // Reached when `set` fails, for example when the view's type does not fit the
                    // field; the message names the field type and the resource.
                    throw new RuntimeException("invalid casting to " + field.getType().getSimpleName() + " of " + mustBe);
                }
            }
        }
    }

    protected int getRes(Field field, View container) {
        if (field.isAnnotationPresent(ViewBind.class)) {
            return field.getAnnotation(ViewBind.class).value();
        }
        return container.getResources().getIdentifier(field.getName(), "id", container.getContext().getPackageName());
    }
}
