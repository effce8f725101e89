/*
 * Maps a parameter to a result; the result type is listed first.
 */
package com.valrotia.interfaces;

public interface Function<RETURN,PARAM> {
    RETURN function(PARAM param);
}
