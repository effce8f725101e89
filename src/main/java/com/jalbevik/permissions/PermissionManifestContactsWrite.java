package com.jalbevik.permissions;

import android.Manifest;

public class PermissionManifestContactsWrite extends PermissionManifest{

    /**
     * Built on READ_CONTACTS, under the name "Contacts Update".
     */
    public PermissionManifestContactsWrite() {
        super("Contacts Update", Manifest.permission.READ_CONTACTS, "please let us have access to updateView your contacts");
    }
}
