/*
 * Small stand-in for the Firebase Realtime Database (com.google.firebase.database), written for this project;
 * not the library itself. Holds only the members the app uses; the data lives in a JSON file of the app.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The data at a location when it was read: null when nothing is there, else a String, Long, Double, Boolean or
 * a Map of child keys to such values, with the children in the database's order.
 */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /** The data as the given class: a plain type, or an object filled through its setters or public fields. */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(ClassMapper.toType(value, valueType));
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }
}
