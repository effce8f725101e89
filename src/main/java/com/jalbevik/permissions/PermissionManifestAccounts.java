/*
 * A permission requirement for GET_ACCOUNTS, labelled Accounts, carrying a message asking for
 * access.
 */
package com.jalbevik.permissions;

import android.Manifest;

public class PermissionManifestAccounts extends PermissionManifest {

    public PermissionManifestAccounts() {
        super("Accounts", Manifest.permission.GET_ACCOUNTS, "please let us read your accounts");
    }
}
