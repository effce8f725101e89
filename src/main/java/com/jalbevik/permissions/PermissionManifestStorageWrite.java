package com.jalbevik.permissions;

import android.Manifest;

import androidx.annotation.RequiresApi;

public class PermissionManifestStorageWrite extends PermissionManifest {

    /**
     * Checks WRITE_EXTERNAL_STORAGE; the constructor requires API 16.
     */
    @RequiresApi(16)
    public PermissionManifestStorageWrite() {
        super("Storage", Manifest.permission.WRITE_EXTERNAL_STORAGE, "please let us updateView your storage");
    }
}
