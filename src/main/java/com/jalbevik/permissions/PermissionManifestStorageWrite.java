/*
 * A permission requirement for WRITE_EXTERNAL_STORAGE. It uses the same label, Storage, as the
 * read requirement, so the two share a name while checking and requesting different permissions.
 */
package com.jalbevik.permissions;

import android.Manifest;
import android.os.Build;

import androidx.annotation.RequiresApi;

public class PermissionManifestStorageWrite extends PermissionManifest {

    /**
     * Checks WRITE_EXTERNAL_STORAGE; the constructor requires API 16.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    public PermissionManifestStorageWrite() {
        super("Storage", Manifest.permission.WRITE_EXTERNAL_STORAGE, "please let us updateView your storage");
    }
}
