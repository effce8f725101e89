/*
 * A permission requirement for READ_CONTACTS, labelled Contact Read, carrying its own message
 * asking for access.
 */
package com.jalbevik.permissions;

import android.Manifest;

public class PermissionManifestContactsRead extends PermissionManifest {

    public PermissionManifestContactsRead() {
        super("Contact Read", Manifest.permission.READ_CONTACTS, "please let us have access to read your contacts");
    }
}
