package com.jalbevik.location.src;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

/**
 * Reads whether location and its providers are switched on, from LocationManager.
 */
public class LocationState {
    private final LocationManager locationManager;

    private LocationState(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationState with(Context context) {
        return new LocationState(context);
    }

    /**
     * Before API 28 there is no master switch, so location counts as on while any provider is.
     */
    public boolean isLocationServicesEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled();
        }
        return isGpsAvailable() || isNetworkAvailable();
    }

    public boolean isGpsAvailable() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isNetworkAvailable() {
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public boolean isAllProvidersAvailable() {
        return isGpsAvailable() && isNetworkAvailable();
    }
}
