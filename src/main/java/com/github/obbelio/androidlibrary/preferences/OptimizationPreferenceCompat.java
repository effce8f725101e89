package com.github.obbelio.androidlibrary.preferences;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

/**
 * Warns that battery optimisation can stop a background service, or keep it from starting at
 * boot, and offers the system setting. Once the user has opened the setting or asked not to be
 * asked again, that is remembered under the given key in the default shared preferences.
 */
public class OptimizationPreferenceCompat {

    /**
     * True while the app is battery optimised and the warning under key has not been dealt with.
     */
    public static boolean needKillWarning(Context context, String key) {
        return isOptimized(context) && !preferences(context).getBoolean(key, false);
    }

    public static boolean needBootWarning(Context context, String key) {
        return needKillWarning(context, key);
    }

    /**
     * The service is named by its label from the manifest, or by its class name when it is not
     * declared there. canSkip adds a "don't ask again" choice.
     */
    public static AlertDialog.Builder buildKilledWarning(Context context, boolean canSkip, String key, Class<?> service) {
        return build(context, key, canSkip, "Battery optimisation can stop " + label(context, service)
                + " while it runs in the background, and calls then go unrecorded.");
    }

    public static AlertDialog.Builder buildBootWarning(Context context, String key) {
        return build(context, key, true, "Battery optimisation can keep the recorder from starting"
                + " when the phone is switched on.");
    }

    private static AlertDialog.Builder build(final Context context, final String key, boolean canSkip, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("Battery optimisation")
                .setMessage(message + " Let the app run without battery optimisation?")
                .setPositiveButton("Open settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        remember(context, key);
                        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                })
                .setNegativeButton("Later", null);
        if (canSkip) {
            builder.setNeutralButton("Don't ask again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    remember(context, key);
                }
            });
        }
        return builder;
    }

    /**
     * Battery optimisation (Doze) exists from API 23.
     */
    private static boolean isOptimized(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return !powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    private static String label(Context context, Class<?> service) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getServiceInfo(new ComponentName(context, service), 0).loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return service.getSimpleName();
        }
    }

    private static void remember(Context context, String key) {
        preferences(context).edit().putBoolean(key, true).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
