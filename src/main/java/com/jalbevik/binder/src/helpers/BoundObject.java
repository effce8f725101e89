package com.jalbevik.binder.src.helpers;

import com.valrotia.internal.properties.SimpleProperty;
import com.valrotia.validator.src.forms.Property;

/**
 * A property that tells its controller to refresh one field whenever its value changes.
 */
public class BoundObject<T> extends Property<T> {

    /**
     * Initializes a new instance of observable object.
     * After any change in value the controller invalidates the associated field.
     *
     * @param name       view model field name associated with it.
     * @param value      value of property.
     * @param controller view model that owns the field.
     */
    public BoundObject(final String name, T value, final BoundController controller) {
        super(name, value);

        setPropertyChangeListener(new SimpleProperty.PropertyChangeListener<T>() {
            @Override
            public void onChange(T oldValue, T newValue) {
                // The name is looked up as a declared field of the controller's class, so it must
                // match that field exactly.
                controller.invalidate(name);
            }
        });
    }
}
