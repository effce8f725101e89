/*
 * Callback that takes one value and returns nothing.
 */
package com.valrotia.interfaces;

public interface Action<T> {
    void action(T t);
}
