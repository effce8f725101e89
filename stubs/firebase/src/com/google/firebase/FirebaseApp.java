/*
 * Small stand-in for Firebase (firebase-common's com.google.firebase.FirebaseApp), written for this project;
 * not the library itself. It only hands the application Context to the database and storage stand-ins.
 */
package com.google.firebase;

import android.content.Context;

/**
 * The app of the running Application, found the way Firebase's own start-up provider would be handed it; a new
 * Application (as a test host makes per test) gets a new app. initializeApp(Context) names the Context to use
 * where no running Application can be found.
 */
public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != application) {
            instance = new FirebaseApp(application);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        Context application = null;
        try {
            application = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // no running Application reachable: the one given to initializeApp is used
        }
        if (application != null) {
            return initializeApp(application);
        }
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
