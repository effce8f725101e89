/*
 * Tests a value of type T, returning true or false.
 */
package com.valrotia.interfaces;

public interface Predicate<T> {
    boolean apply(T t);
}
