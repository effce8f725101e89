/*
 * Covers four internal helpers under `TestApplication`. It checks that the string logger writes to
 * both logcat and its file, and that the preferences user loader keeps a user between loader
 * instances and then forgets it. It also checks how the permission tools read granted permissions
 * and request results, and that the navigator starts a screen, or clears back to it and finishes
 * the caller.
 */
package com.jalbevik.internal;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.jalbevik.entity.src.TestApplication;
import com.jalbevik.internal.tools.PermissionTools;
import com.jalbevik.internal.tools.UINavigator;
import com.valrotia.log.src.SCF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class InternalTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void stringLoggerWritesToLogcatAndItsFile() throws Exception {
        AndroidStringLogger logger = new AndroidStringLogger(app);
        logger.e("Sync", SCF.create("failed %d times", 2));
        logger.i("Sync", SCF.create("done"));

        // Logcat has the formatted message at once; the file may lag, so it is polled for up to
        // five seconds.
        assertEquals("failed 2 times", ShadowLog.getLogsForTag("Sync").get(0).msg);
        long end = System.currentTimeMillis() + 5000;
        while (logger.getFileFactory().load().size() < 2 && System.currentTimeMillis() < end) Thread.sleep(20);
        // The file keeps entries in write order, so "done" is the second.
        assertEquals("done", logger.getFileFactory().load().get(1).msg());
    }

    @Test
    public void preferencesUserLoaderKeepsTheUserAsJson() {
        TestApplication.User user = new TestApplication.User();
        user.id = "42";
        // Saved by one loader and read by a new one, so the check depends on what was stored, not
        // on loader state.
        new AppPreferencesUserLoader(TestApplication.User.class).save(user);

        AppPreferencesUserLoader loader = new AppPreferencesUserLoader(TestApplication.User.class);
        assertTrue(loader.available());
        assertEquals("42", loader.<TestApplication.User>load().getId());
        // After `save(null)` and `remove()`, a new loader reports nothing available and `load()`
        // returns null.
        loader.save(null);
        loader.remove();
        assertFalse(new AppPreferencesUserLoader(TestApplication.User.class).available());
        assertNull(loader.load());
    }

    @Test
    public void permissionToolsReadGrantsAndResults() {
        // Read storage is granted but write is denied, and `canAccessStorage` is asserted false
        // under that mix; no location permission is granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(PermissionTools.canAccessCamera(app));
        assertFalse(PermissionTools.canAccessStorage(app));
        assertFalse(PermissionTools.canAccessLocation(app));

        // Results pair with permissions by index, so CAMERA is granted and READ_CONTACTS is
        // denied.
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS};
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        assertTrue(PermissionTools.isGranted(asked, results, Manifest.permission.CAMERA));
        assertFalse(PermissionTools.isGranted(asked, results, Manifest.permission.READ_CONTACTS));
        // One denied result makes the whole result array fail.
        assertFalse(PermissionTools.isAllPermissionGranted(results));
    }

    public static class Target extends Activity {
    }

    @Test
    public void navigatorStartsTheNextScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With false the calling activity keeps running; `clear` adds `FLAG_ACTIVITY_CLEAR_TOP`
        // and finishes the caller.
        UINavigator.navigate(activity, Target.class, false);
        assertEquals(Target.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());

        UINavigator.clear(activity, Target.class);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
