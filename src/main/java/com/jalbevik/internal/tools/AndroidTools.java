package com.jalbevik.internal.tools;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.provider.Settings;

public class AndroidTools {

    /**
     * True when the device takes its date and time from the network; an unset value counts as off.
     */
    public static boolean isDefaultTimeEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

    public static boolean isDefaultTimeZoneEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1;
    }

    /**
     * False on devices without NFC, where there is no adapter.
     */
    public static boolean isNfcEnabled(Context context) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return adapter != null && adapter.isEnabled();
    }
}
