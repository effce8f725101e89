/*
 * A permission requirement for CAMERA, labelled Camera, carrying a message asking for access.
 */
package com.jalbevik.permissions;

import android.Manifest;

public class PermissionManifestCamera extends PermissionManifest {

    public PermissionManifestCamera() {
        super("Camera", Manifest.permission.CAMERA, "please let us have access to camera");
    }
}
