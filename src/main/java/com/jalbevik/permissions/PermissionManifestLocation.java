/*
 * A permission requirement for ACCESS_FINE_LOCATION, labelled Location Permission, carrying a
 * message asking for access.
 */
package com.jalbevik.permissions;

public class PermissionManifestLocation extends PermissionManifest {

    public PermissionManifestLocation()
    {
        super("Location Permission", android.Manifest.permission.ACCESS_FINE_LOCATION, "please let us have access to your location");
    }

}
