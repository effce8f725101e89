/*
 * Small stand-in for the Firebase Realtime Database (com.google.firebase.database), written for this project;
 * not the library itself. Holds only the members the app uses; the data lives in a JSON file of the app.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

/** A location in the database, written to and read from. */
public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null, null);
    }

    /** The location at the given path below this one ("a/b" goes two levels down). */
    public DatabaseReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) {
                sb.append(sb.length() > 0 ? "/" : "").append(part);
            }
        }
        return new DatabaseReference(database, sb.toString());
    }

    /** A new child with a unique key that sorts after the keys made before it. */
    public DatabaseReference push() {
        return child(database.pushKey());
    }

    /** The last part of the path; null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Replaces the data here with the value converted as Firebase does (null removes it). The task completes once
     * the tree is saved; its listeners run on the main thread.
     */
    public Task<Void> setValue(Object value) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        Object tree = ClassMapper.toTree(value);
        try {
            database.write(path, tree);
            source.setResult(null);
        } catch (IOException e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
