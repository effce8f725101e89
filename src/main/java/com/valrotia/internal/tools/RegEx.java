package com.valrotia.internal.tools;

/**
 * Patterns for RegExValidator, which matches them against the whole string, ignoring case.
 */
public enum RegEx {
    /**
     * Dotted IPv4 address, each part 0 to 255 without leading zeros, e.g. "0.0.0.0" or "192.168.1.1".
     */
    IP("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    public final String value;

    RegEx(String value) {
        this.value = value;
    }
}
