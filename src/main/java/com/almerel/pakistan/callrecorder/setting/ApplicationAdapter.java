/*
 * Static shortcuts over the running ApplicationContext: background execution on its executor,
 * access to its preference store, and routing of force-close errors to the logging hook.
 */
package com.almerel.pakistan.callrecorder.setting;

public abstract class ApplicationAdapter extends ApplicationContext {
    public static void log(String msg) {

    }

    public static void log(String tag, String msg) {

    }

    public static void log(String tag, String msg, Throwable throwable) {

    }

    public static void info(String msg) {

    }

    /**
     * Reads instance directly, so onCreate must already have run.
     */
    public static void execute(Runnable runnable) {
        instance.getExecutor().execute(runnable);
    }

    public static PropertyPreference params() {
        return ApplicationContext.getInstance().getPreferences();
    }

    @Override
    public void onApplicationForceClose(Throwable e) {
        log("Application::onApplicationForceClose", "force close", e);
    }
}
