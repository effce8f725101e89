package com.jalbevik.permissions;

import android.Manifest;

import androidx.annotation.RequiresApi;

public class PermissionManifestStorageWrite extends PermissionManifest {

    /**
     * Checks READ_EXTERNAL_STORAGE; the constructor requires API 16.
     */
    @RequiresApi(16)
    public PermissionManifestStorageWrite() {
        super("Storage", Manifest.permission.READ_EXTERNAL_STORAGE, "please let us read your storage");
    }
}
