/*
 * Maps a value of type T to a result of type E.
 */
package com.valrotia.interfaces;

public interface Consumer<T,E> {
    E consume(T t);
}
