/*
 * Writes each log line to standard output, followed by a line break.
 */
package com.valrotia.log.src.logger;

public class SystemLogger implements Logger {
    @Override
    public void log(String data) {
        System.out.println(data);
    }
}
