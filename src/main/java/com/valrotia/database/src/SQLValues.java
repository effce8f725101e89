package com.valrotia.database.src;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Column values of one row, by column name, for SQLExecutor insert and update. Holds only the
 * field types DatabaseEntity stores.
 */
public class SQLValues {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, int value) {
        values.put(key, value);
    }

    public void put(String key, long value) {
        values.put(key, value);
    }

    public void put(String key, float value) {
        values.put(key, value);
    }

    public void put(String key, double value) {
        values.put(key, value);
    }

    public void put(String key, boolean value) {
        values.put(key, value);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    /**
     * Read-only view in put order; values are boxed (Integer, Long, Float, Double, Boolean) or
     * String, which may be null.
     */
    public Map<String, Object> values() {
        return Collections.unmodifiableMap(values);
    }
}
