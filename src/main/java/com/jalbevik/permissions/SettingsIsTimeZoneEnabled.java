/*
 * A requirement that holds when AndroidTools reports the default time zone setting enabled for the
 * application instance. Activating it opens the same date settings screen as the date-time
 * requirement, which also holds the time zone options.
 */
package com.jalbevik.permissions;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.jalbevik.entity.src.ApplicationAdapter;
import com.jalbevik.internal.tools.AndroidTools;
import com.valrotia.interfaces.Predicate;

public class SettingsIsTimeZoneEnabled extends Requirement{

    public SettingsIsTimeZoneEnabled() {
        // A null manifest marks this as a settings check rather than a permission.
        super("TimeZone", null, "Please set TimeZone to default in settings", new Predicate<Requirement>() {
            @Override
            public boolean apply(Requirement requirement) {
                return AndroidTools.isDefaultTimeZoneEnabled(ApplicationAdapter.getInstance());
            }
        });
    }

    @Override
    public void activate(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
    }
}
