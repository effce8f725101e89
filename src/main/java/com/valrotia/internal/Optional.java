package com.valrotia.internal;

/**
 * Holder of a value that may be null, so "nothing found" is returned without an exception.
 */
public class Optional<T> {
    private final T value;

    public Optional(T value) {
        this.value = value;
    }

    public boolean hasValue() {
        return value != null;
    }

    /**
     * Null when there is no value.
     */
    public T value() {
        return value;
    }

    public T getValue() {
        return value;
    }
}
