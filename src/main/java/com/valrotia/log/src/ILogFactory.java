/*
 * Logging contract in which each entry point takes a tag and a typed entity, and one variant also
 * takes a Throwable.
 */
package com.valrotia.log.src;

public interface ILogFactory<T extends ILogEntity> {
    void e(String tag, T object);
    void e(String tag, T object, Throwable exception);
    void i(String tag, T object);
    void v(String tag, T object);
}
