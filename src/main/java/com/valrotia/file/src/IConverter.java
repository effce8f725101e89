/*
 * Two-way text form of an object: generateString writes one line and createFromString builds an
 * object back from it.
 */
package com.valrotia.file.src;

public interface IConverter<T> {
    IConverter<T> createFromString(String message);

    String generateString();
}
