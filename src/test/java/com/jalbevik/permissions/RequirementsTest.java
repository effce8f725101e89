/*
 * Checks the requirement classes against Robolectric's shadow permissions, settings, NFC adapter
 * and location manager. Each requirement reports through `hasPermission()` whether its condition
 * holds, and through `activate()` it either requests a runtime permission or opens a settings
 * screen. Two helpers trigger `activate()` on one activity and return, respectively, the requested
 * permission or the started intent's action.
 */
package com.jalbevik.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.provider.Settings;

import com.jalbevik.entity.src.TestApplication;
import com.jalbevik.permissions.SettingsIsLocationProviderEnabled.Mode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNfcAdapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class RequirementsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Asserts the request used code 1 and returns only the first permission asked for.
     */
    private String requested(Requirement requirement) {
        requirement.activate(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        return request.requestedPermissions[0];
    }

    /**
     * Returns the action of the intent the requirement started.
     */
    private String opened(Requirement requirement) {
        requirement.activate(activity);
        return shadowOf(activity).getNextStartedActivity().getAction();
    }

    @Test
    public void manifestPermissionsAreCheckedAndRequested() {
        // Only the write permissions are granted, and the read requirements are asserted false.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CONTACTS);
        assertTrue(new PermissionManifestStorageWrite().hasPermission());
        assertFalse(new PermissionManifestStorageRead().hasPermission());
        assertTrue(new PermissionManifestContactsWrite().hasPermission());
        assertFalse(new PermissionManifestContactsRead().hasPermission());

        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, requested(new PermissionManifestStorageWrite()));
        assertEquals(Manifest.permission.WRITE_CONTACTS, requested(new PermissionManifestContactsWrite()));
        // Requesting also happens for a permission that was never granted.
        assertEquals(Manifest.permission.CAMERA, requested(new PermissionManifestCamera()));
        assertEquals("Accounts", new PermissionManifestAccounts().name);
        assertEquals(asList("please let us read your storage", "please let us updateView your storage"),
                asList(new PermissionManifestStorageRead().errorMessage, new PermissionManifestStorageWrite().errorMessage));
    }

    @Test
    public void deviceSettingsAreReadAndOpened() {
        // Automatic time is on and automatic time zone is off, so only the first requirement
        // holds.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);
        assertTrue(new SettingsIsDefaultDateTimeEnabled().hasPermission());
        assertFalse(new SettingsIsTimeZoneEnabled().hasPermission());
        // The time-zone requirement opens the date settings screen.
        assertEquals(Settings.ACTION_DATE_SETTINGS, opened(new SettingsIsTimeZoneEnabled()));

        // The adapter must exist before its enabled flag can decide whether the NFC requirement
        // holds.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(false);
        assertFalse(new SettingsIsNFCEnabled().hasPermission());
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        assertTrue(new SettingsIsNFCEnabled().hasPermission());
        assertEquals(Settings.ACTION_NFC_SETTINGS, opened(new SettingsIsNFCEnabled()));
    }

    @Test
    public void locationAndItsProvidersAreRead() {
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // GPS is on and network is off: GPS mode holds and ALL fails until network is also
        // enabled.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertTrue(new SettingsIsLocationProviderEnabled(Mode.GPS).hasPermission());
        assertFalse(new SettingsIsLocationProviderEnabled(Mode.ALL).hasPermission());
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertTrue(new SettingsIsLocationProviderEnabled(Mode.ALL).hasPermission());

        assertTrue(new SettingsIsLocationEnabled().hasPermission());
        // Turning location off makes this requirement fail even though both providers are still
        // enabled.
        location.setLocationEnabled(false);
        assertFalse(new SettingsIsLocationEnabled().hasPermission());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, opened(new SettingsIsLocationEnabled()));
    }
}
