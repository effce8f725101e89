/*
 * Holds three values of independent types in public final fields set once by the constructor.
 */
package com.valrotia.internal;

public class Triple<T,R,E> {
    public final T first;
    public final R second;
    public final E third;

    public Triple(T first, R second, E third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
