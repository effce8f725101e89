/*
 * Small stand-in for Firebase Storage (com.google.firebase.storage), written for this project; not the library
 * itself. Holds only the members the app uses; uploaded files are kept in the app's own storage.
 */
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

/** The process's storage: a folder, files/firebase-storage, of the app's own storage. */
public class FirebaseStorage {
    private static FirebaseStorage instance;
    private final FirebaseApp app;
    final Context context;
    final File root;

    private FirebaseStorage(FirebaseApp app) {
        this.app = app;
        this.context = app.getApplicationContext();
        this.root = new File(context.getFilesDir(), "firebase-storage");
    }

    /** The storage of the running app. */
    public static synchronized FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseStorage(app);
        }
        return instance;
    }

    /** The top of the storage. */
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
