/*
 * Sink that receives one already built log line as a string.
 */
package com.valrotia.log.src.logger;

public interface Logger {
    void log(String data);
}
