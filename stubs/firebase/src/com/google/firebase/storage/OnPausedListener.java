/*
 * Small stand-in for Firebase Storage (com.google.firebase.storage), written for this project; not the library
 * itself. Holds only the members the app uses; uploaded files are kept in the app's own storage.
 */
package com.google.firebase.storage;

public interface OnPausedListener<ProgressT> {
    void onPaused(ProgressT snapshot);
}
