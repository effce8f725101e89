/*
 * Small stand-in for the Firebase Realtime Database (com.google.firebase.database), written for this project;
 * not the library itself. Holds only the members the app uses; the data lives in a JSON file of the app.
 */
package com.google.firebase.database;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A read of the children at a location, ordered by one child's value and limited to a range of it. Values order
 * as Firebase orders them: missing, false, true, numbers, strings (lexicographic), objects; equal values by key.
 * Without orderByChild the children are ordered, and the range applied, by key.
 */
public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    private final Object start, end;

    Query(FirebaseDatabase database, String path, String orderBy, Object start, Object end) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.end = end;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, start, end);
    }

    /** Keeps the children whose ordering value is at least the given one. */
    public Query startAt(String value) {
        return new Query(database, path, orderBy, value, end);
    }

    /** Keeps the children whose ordering value is at most the given one. */
    public Query endAt(String value) {
        return new Query(database, path, orderBy, start, value);
    }

    /** Keeps the children whose ordering value is at least the given number. */
    public Query startAt(double value) {
        return new Query(database, path, orderBy, value, end);
    }

    /** Keeps the children whose ordering value is at most the given number. */
    public Query endAt(double value) {
        return new Query(database, path, orderBy, start, value);
    }

    /** Reads the data now and hands it to the listener once, on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        try {
            DataSnapshot snapshot = new DataSnapshot(select(database.read(path)));
            database.post(() -> listener.onDataChange(snapshot));
        } catch (IOException e) {
            DatabaseError error = new DatabaseError(e.getMessage());
            database.post(() -> listener.onCancelled(error));
        }
    }

    private Object select(Object node) {
        if (orderBy == null && start == null && end == null || !(node instanceof Map)) {
            return node;
        }
        Map<?, ?> children = (Map<?, ?>) node;
        List<String> keys = new ArrayList<>();
        for (Object key : children.keySet()) {
            Object value = orderValue(key, children.get(key));
            if ((start == null || compare(value, start) >= 0) && (end == null || compare(value, end) <= 0)) {
                keys.add(String.valueOf(key));
            }
        }
        keys.sort((a, b) -> {
            int byValue = compare(orderValue(a, children.get(a)), orderValue(b, children.get(b)));
            return byValue != 0 ? byValue : FirebaseDatabase.KEY_ORDER.compare(a, b);
        });
        Map<String, Object> result = new LinkedHashMap<>();
        for (String key : keys) {
            result.put(key, children.get(key));
        }
        return result.isEmpty() ? null : result;
    }

    private Object orderValue(Object key, Object child) {
        if (orderBy == null) {
            return String.valueOf(key);
        }
        Object value = child;
        for (String part : orderBy.split("/")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(part) : null;
        }
        return value;
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? ((Boolean) v ? 2 : 1) : v instanceof Number ? 3 : v instanceof String ? 4 : 5;
    }

    private int compare(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (ra == 3) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (ra == 4) {
            return orderBy == null ? FirebaseDatabase.KEY_ORDER.compare((String) a, (String) b) : ((String) a).compareTo((String) b);
        }
        return 0;
    }
}
