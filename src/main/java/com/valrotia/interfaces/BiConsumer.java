/*
 * Callback that receives a key and a value and returns nothing.
 */
package com.valrotia.interfaces;

public interface BiConsumer<KEY, VAL> {
    void consume(KEY key, VAL val);
}
