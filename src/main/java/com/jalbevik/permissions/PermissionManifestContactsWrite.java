package com.jalbevik.permissions;

import android.Manifest;

public class PermissionManifestContactsWrite extends PermissionManifest{

    /**
     * Holds once WRITE_CONTACTS is granted; activating requests that permission.
     */
    public PermissionManifestContactsWrite() {
        super("Contacts Update", Manifest.permission.WRITE_CONTACTS, "please let us have access to updateView your contacts");
    }
}
