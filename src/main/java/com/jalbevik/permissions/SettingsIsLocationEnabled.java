/*
 * A requirement that holds when LocationState, built for the application instance, reports
 * location services enabled. Activating it opens the system location source settings screen.
 */
package com.jalbevik.permissions;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.jalbevik.entity.src.ApplicationAdapter;
import com.jalbevik.location.src.LocationState;
import com.valrotia.interfaces.Predicate;

public class SettingsIsLocationEnabled extends Requirement{

    public SettingsIsLocationEnabled() {
        // No permission applies, so the manifest is null; the predicate ignores its argument and
        // checks the device each time it is applied.
        super("Location Service ", null, "Please enable location service in settings", new Predicate<Requirement>() {
            @Override
            public boolean apply(Requirement requirement) {
                return LocationState.with(ApplicationAdapter.getInstance()).isLocationServicesEnabled();
            }
        });
    }

    @Override
    public void activate(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
