/*
 * Any log payload that can supply its message text.
 */
package com.valrotia.log.src;

public interface ILogEntity{
    String msg();
}
