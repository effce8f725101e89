/*
 * A requirement that holds when the app has the manifest permission it names, checked through the
 * application adapter. Activating it asks the system to request just that permission from the
 * given activity.
 */
package com.jalbevik.permissions;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.jalbevik.entity.src.ApplicationAdapter;
import com.valrotia.interfaces.Predicate;

public class PermissionManifest extends Requirement{


    public PermissionManifest(String name, String manifest, String errorMessage) {
        super(name , manifest , errorMessage , new Predicate<Requirement>() {
            @Override
            public boolean apply(Requirement requirement) {
                return ApplicationAdapter.hasPermission(requirement.getManifest());
            }
        });
    }

    @Override
    public void activate(Activity activity) {
        // Request code 1 is the same for every subclass shown, so a result callback cannot tell
        // them apart by code alone.
        ActivityCompat.requestPermissions(activity, new String[]{getManifest()}, 1);

    }


}
