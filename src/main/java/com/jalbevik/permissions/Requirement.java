package com.jalbevik.permissions;

import android.app.Activity;

import com.valrotia.interfaces.Predicate;

/**
 * Something the app needs from the user: a manifest permission, or a device setting when manifest
 * is null. The predicate tells whether it is met; activate asks the user for it.
 */
public abstract class Requirement {
    final String name;
    final String manifest;
    final String errorMessage;
    private final Predicate<Requirement> predicate;

    public Requirement(String name, String manifest, String errorMessage, Predicate<Requirement> predicate) {
        this.name = name;
        this.manifest = manifest;
        this.errorMessage = errorMessage;
        this.predicate = predicate;
    }

    public String getManifest() {
        return manifest;
    }

    /**
     * Checked afresh on every call.
     */
    public boolean hasPermission() {
        return predicate.apply(this);
    }

    public abstract void activate(Activity activity);
}
