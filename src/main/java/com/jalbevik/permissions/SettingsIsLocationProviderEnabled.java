/*
 * A requirement parameterised by a provider mode: its check asks LocationState about GPS, the
 * network provider or all providers, according to the mode captured at construction. The label and
 * message are built from the mode's name.
 */
package com.jalbevik.permissions;

import android.app.Activity;

import com.jalbevik.entity.src.ApplicationAdapter;
import com.jalbevik.location.src.LocationState;
import com.valrotia.interfaces.Predicate;

public class SettingsIsLocationProviderEnabled extends Requirement {

    public enum Mode{
        GPS, NETWORK, ALL
    }

    public SettingsIsLocationProviderEnabled(final Mode mode) {
        // Only ALL adds the plural s, e.g. GPS gives "Please enable GPS provider location in
        // settings" and ALL gives "Please enable ALL providers location in settings".
        super("Location Provider " + mode.toString(), null, "Please enable " + mode.toString() + " provider"
                + (mode == Mode.ALL ? "s" : "") + " location in settings", new Predicate<Requirement>() {
            @Override
            public boolean apply(Requirement parameter) {
                // The mode parameter is final so the anonymous predicate can capture it; the three
                // cases cover every Mode value, so the default branch is not taken.
                switch (mode) {
                    case ALL:
                        return LocationState.with(ApplicationAdapter.getInstance()).isAllProvidersAvailable();
                    case GPS:
                        return LocationState.with(ApplicationAdapter.getInstance()).isGpsAvailable();
                    case NETWORK:
                        return LocationState.with(ApplicationAdapter.getInstance()).isNetworkAvailable();
                    default:
                        return false;
                }
            }
        });
    }

    @Override
    public void activate (Activity activity) {
    }


}
