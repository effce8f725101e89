/*
 * Small stand-in for the Firebase Realtime Database (com.google.firebase.database), written for this project;
 * not the library itself. Holds only the members the app uses; the data lives in a JSON file of the app.
 */
package com.google.firebase.database;

/** Why a read failed (here: the database file could not be read). */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
