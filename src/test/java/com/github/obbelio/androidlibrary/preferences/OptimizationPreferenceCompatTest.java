/*
 * Tests the battery-optimisation warnings in a Robolectric activity. A kill warning is needed
 * until the user accepts it. Accepting opens the system battery-optimisation settings and stores
 * the choice under the given key, while declining leaves that key unanswered. The boot warning
 * stores its own key through its neutral button. Once the power manager reports the package as
 * ignoring optimisations, a kill warning is no longer needed even for a key that was never
 * answered.
 */
package com.github.obbelio.androidlibrary.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptimizationPreferenceCompatTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * A bare service that is never started; only its class is passed, and its simple name shows up
     * in the warning text.
     */
    public static class RecorderService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * Pressing a button can post work to the main looper. Idling the looper runs that work, so the
     * stored choice and any started activity exist before the next assertion.
     */
    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void warningsOfferTheSettingAndRememberWhatTheUserChose() {
        assertTrue(OptimizationPreferenceCompat.needKillWarning(activity, "optimization"));
        AlertDialog kill = OptimizationPreferenceCompat.buildKilledWarning(activity, true, "optimization", RecorderService.class).show();
        assertTrue(shadowOf(kill).getMessage().toString().startsWith("Battery optimisation can stop RecorderService"));
        // Accepting the warning must both start the settings screen and record the "optimization"
        // key; the next two assertions check both.
        click(kill, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(OptimizationPreferenceCompat.needKillWarning(activity, "optimization"));

        // With false as the second argument the dialog hides its neutral button, so this warning
        // offers only accept or decline.
        AlertDialog later = OptimizationPreferenceCompat.buildKilledWarning(activity, false, "next", RecorderService.class).show();
        assertEquals(View.GONE, later.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        // Declining stores nothing, so the "next" key still needs a warning afterwards.
        click(later, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(OptimizationPreferenceCompat.needKillWarning(activity, "next"));

        click(OptimizationPreferenceCompat.buildBootWarning(activity, "boot").show(), DialogInterface.BUTTON_NEUTRAL);
        assertFalse(OptimizationPreferenceCompat.needBootWarning(activity, "boot"));

        // Shadowing the power manager as already exempt overrides the unanswered "next" key from
        // above.
        shadowOf(activity.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(activity.getPackageName(), true);
        assertFalse(OptimizationPreferenceCompat.needKillWarning(activity, "next"));
    }
}
