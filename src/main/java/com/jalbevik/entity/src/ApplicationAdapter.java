/*
 * Static entry point to the running ApplicationContext. Every accessor except execute goes through
 * getInstance, so it throws "application isn't running" if called before onCreate has set the
 * instance. The logging helpers wrap text in ELCF entries and pass them to the app's AndroidLogger
 * under tag "Application". That logger writes each entry to logcat and saves it to file. Force
 * closes reported by the base class are logged with their stack trace.
 */
package com.jalbevik.entity.src;

import android.app.Activity;

import com.jalbevik.design.activities.ALIBExit;
import com.jalbevik.internal.ELCF;
import com.jalbevik.internal.tools.PermissionTools;
import com.jalbevik.storage.src.DatabaseAdapter;
import com.jalbevik.storage.src.PropertyPreference;
import com.valrotia.database.src.DatabaseEntity;
import com.valrotia.user.src.UserAdapter;

public abstract class ApplicationAdapter extends ApplicationContext {
    public static UserAdapter user() {
        return getInstance().getUserAdapter();
    }

    public static DatabaseAdapter database() {
        return getInstance().getDatabase();
    }

    public static <T, E extends DatabaseEntity<T>> E database(Class<? extends E> clz) {
        return database().getEntity(clz);
    }

    public static PropertyPreference params() {
        return getInstance().getPreferences();
    }

    public static boolean allRequirementGranted() {
        return getInstance().isAllRequirementGranted();
    }



    /**
     * restart and exit differ only in the activity passed to ALIBExit.exit: exit passes null.
     */
    public static void restart(Activity current, Class<? extends Activity> next) {
        ALIBExit.exit(current, next);
    }

    public static void exit(Activity current) {
        ALIBExit.exit(current, null);
    }

    public static void execute(Runnable runnable) {
        // Runs on the executor that bootstrap set, which BootstrapAdapter creates as a single
        // thread, so tasks run one at a time in submission order.
        instance.getExecutor().execute(runnable);
    }

    public static void log(String msg) {
        getInstance().getLogger().e("Application", ELCF.create("[%s][%s]", "Application", msg));
    }

    /**
     * The entry keeps the throwable's stack trace.
     */
    public static void log(String tag, String msg, Throwable throwable) {
        // tag and msg are formatted here because the throwable overload of ELCF.create keeps its
        // text unformatted.
        getInstance().getLogger().e("Application", ELCF.create(String.format("[%s][%s]", tag, msg), throwable), throwable);
    }

    public static void log(String tag, String msg) {
        getInstance().getLogger().e("Application", ELCF.create("[%s][%s]", tag, msg));
    }

    public static void info(String msg) {
        getInstance().getLogger().i("Application", ELCF.create("[%s][%s]", "info", msg));
    }

    public static boolean hasPermission(String manifest) {
        return PermissionTools.hasPermission(getInstance(), manifest);
    }

    @Override
    public void onApplicationForceClose(Throwable throwable) {
        log("Application::onApplicationForceClose", "force close", throwable);
    }
}
