/*
 * A permission requirement for READ_EXTERNAL_STORAGE labelled Storage; its constructor is marked
 * as needing API 16, where that permission constant was added.
 */
package com.jalbevik.permissions;

import android.Manifest;
import android.os.Build;

import androidx.annotation.RequiresApi;

public class PermissionManifestStorageRead extends PermissionManifest {

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    public PermissionManifestStorageRead() {
        super("Storage", Manifest.permission.READ_EXTERNAL_STORAGE, "please let us read your storage");
    }
}
