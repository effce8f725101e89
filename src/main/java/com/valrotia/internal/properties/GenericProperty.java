/*
 * Base property holding one value. set stores the new value first and then calls onChange with the
 * old and new values, so any handler already sees the new value through get. onChange is left to
 * subclasses.
 */
package com.valrotia.internal.properties;

public abstract class GenericProperty<T> implements IProperty<T> {

    protected T value;

    public GenericProperty(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return value;
    }

    /**
     * Returns def only when the value is null.
     */
    public T opt(T def) {
        return value == null ? def : value;
    }

    @Override
    public void set(T newValue) {
        T oldValue = value;
        value = newValue;
        onChange(oldValue, newValue);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GenericProperty<?> that = (GenericProperty<?>) o;
        // Equal only for the same runtime class and equal values; two null values count as equal.
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}
