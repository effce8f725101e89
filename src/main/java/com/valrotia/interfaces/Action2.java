/*
 * Callback that takes two values of separate types and returns nothing.
 */
package com.valrotia.interfaces;

public interface Action2<T,E> {
    void action(T t,E e);
}
