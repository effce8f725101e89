/*
 * Compares this object with another of type T, returning an int.
 */
package com.valrotia.interfaces;

public interface Comparable<T> {
    int compare(T o);
}
