/*
 * Contract for a readable, writable value that reports each change through onChange.
 */
package com.valrotia.internal.properties;

public interface IProperty<T> {
    T get();

    void set(T property);

    void onChange(T oldProperty, T newProperty);
}
