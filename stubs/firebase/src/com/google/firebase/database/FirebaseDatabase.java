/*
 * Small stand-in for the Firebase Realtime Database (com.google.firebase.database), written for this project;
 * not the library itself. Holds only the members the app uses; the data lives in a JSON file of the app.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The process's database: one JSON tree kept in memory and saved to files/firebase-database.json of the app after
 * every write, so it outlives the process. Listeners are called back on the main thread.
 */
public class FirebaseDatabase {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase instance;
    private final FirebaseApp app;
    private final File file;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final Random random = new SecureRandom();
    private final int[] lastRandom = new int[12];
    private long lastPushTime;
    private Object root;
    private boolean loaded;

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
        file = new File(app.getApplicationContext().getFilesDir(), "firebase-database.json");
    }

    /** The database of the running app. */
    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    /** The root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private Object load() throws IOException {
        if (!loaded) {
            root = null;
            if (file.isFile()) {
                try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    root = gson.fromJson(in, Object.class);
                } catch (RuntimeException e) {
                    throw new IOException("Unreadable database file " + file, e);
                }
            }
            loaded = true;
        }
        return root;
    }

    private static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    /** A copy of the data at the path, children in key order; null when nothing is there. */
    synchronized Object read(String path) throws IOException {
        Object node = load();
        for (String key : segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    /** Replaces the data at the path (null removes it, and parents left empty go too) and saves the tree. */
    synchronized void write(String path, Object value) throws IOException {
        root = put(load(), segments(path), 0, value);
        loaded = false; // until saved, the next access reloads the file
        File tmp = new File(file.getPath() + ".tmp");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            gson.toJson(root, out);
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("Could not save " + file);
        }
        loaded = true;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int index, Object value) {
        if (index == keys.length) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new LinkedHashMap<>();
        Object child = put(map.get(keys[index]), keys, index + 1, value);
        if (child == null) {
            map.remove(keys[index]);
        } else {
            map.put(keys[index], child);
        }
        return map.isEmpty() ? null : map;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        List<String> keys = new ArrayList<>();
        for (Object key : ((Map<?, ?>) node).keySet()) {
            keys.add(String.valueOf(key));
        }
        keys.sort(KEY_ORDER);
        Map<String, Object> result = new LinkedHashMap<>();
        for (String key : keys) {
            result.put(key, copy(((Map<?, ?>) node).get(key)));
        }
        return result;
    }

    /** Firebase key order: keys that are 32-bit integers first, by number, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asInt(a);
        Integer ib = asInt(b);
        if (ia != null && ib != null) {
            return ia.compareTo(ib);
        }
        return ia != null ? -1 : ib != null ? 1 : a.compareTo(b);
    };

    private static Integer asInt(String key) {
        boolean integer = key.matches("0|-?[1-9][0-9]{0,9}") && Long.parseLong(key) == (int) Long.parseLong(key);
        return integer ? Integer.valueOf(key) : null;
    }

    /**
     * A new child key: 8 characters of the time in milliseconds and 12 random ones, from an alphabet in ASCII
     * order, so keys sort by creation time; keys made in the same millisecond count up from the last one.
     */
    synchronized String pushKey() {
        long now = System.currentTimeMillis();
        int i = 11;
        if (now != lastPushTime) {
            for (; i >= 0; i--) {
                lastRandom[i] = random.nextInt(64);
            }
        }
        for (; i >= 0 && lastRandom[i] == 63; i--) {
            lastRandom[i] = 0;
        }
        if (i >= 0) {
            lastRandom[i]++;
        }
        lastPushTime = now;
        char[] key = new char[20];
        for (int j = 7; j >= 0; j--, now /= 64) {
            key[j] = PUSH_CHARS.charAt((int) (now % 64));
        }
        for (int j = 0; j < 12; j++) {
            key[8 + j] = PUSH_CHARS.charAt(lastRandom[j]);
        }
        return new String(key);
    }
}
