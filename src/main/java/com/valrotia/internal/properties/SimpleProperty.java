/*
 * Property that forwards each change to at most one listener. Setting a listener replaces the
 * previous one, and while none is set, changes pass silently.
 */
package com.valrotia.internal.properties;

public class SimpleProperty<T> extends GenericProperty<T> {


    public SimpleProperty(T property) {
        super(property);
    }

    private PropertyChangeListener<T> propertyChangeListener;


    public void setPropertyChangeListener(PropertyChangeListener<T> propertyChangeListener) {
        this.propertyChangeListener = propertyChangeListener;
    }


    @Override
    public void onChange(T oldProperty, T newProperty) {
        if (propertyChangeListener != null) {
            // Runs on every set, even when the old and new values are equal.
            propertyChangeListener.onChange(oldProperty, newProperty);
        }
    }

    public interface PropertyChangeListener<T> {
        void onChange(T oldProperty, T newProperty);
    }
}
