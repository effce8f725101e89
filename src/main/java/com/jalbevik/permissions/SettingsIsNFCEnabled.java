/*
 * A requirement that holds when AndroidTools reports NFC enabled for the application instance.
 * Activating it opens the NFC settings screen.
 */
package com.jalbevik.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.jalbevik.entity.src.ApplicationAdapter;
import com.jalbevik.internal.tools.AndroidTools;
import com.valrotia.interfaces.Predicate;

public class SettingsIsNFCEnabled extends Requirement {
    public SettingsIsNFCEnabled() {
        super("NFC", null, "Please enable nfc", new Predicate<Requirement>() {
            @Override
            public boolean apply(Requirement requirement) {
                return AndroidTools.isNfcEnabled(ApplicationAdapter.getInstance());
            }
        });
    }

    @Override
    public void activate(Activity activity) {
        // ACTION_NFC_SETTINGS was added in API 16, so on older versions activation does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) return;
        activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }
}
