/*
 * A requirement tied to a device setting rather than a permission: it holds when AndroidTools
 * reports default date and time as enabled for the application instance. Activating it opens the
 * system date settings screen, where the user can change it.
 */
package com.jalbevik.permissions;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.jalbevik.entity.src.ApplicationAdapter;
import com.jalbevik.internal.tools.AndroidTools;
import com.valrotia.interfaces.Predicate;

public class SettingsIsDefaultDateTimeEnabled extends Requirement {

    public SettingsIsDefaultDateTimeEnabled() {
        // The manifest is null because no permission is involved; the predicate ignores its
        // argument.
        super("DateTime", null, "Please set DateTime to default in settings", new Predicate<Requirement>() {
            @Override
            public boolean apply(Requirement requirement) {
                return AndroidTools.isDefaultTimeEnabled(ApplicationAdapter.getInstance());
            }
        });
    }

    @Override
    public void activate(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
    }

}
