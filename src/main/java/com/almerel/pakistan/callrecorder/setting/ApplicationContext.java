/*
 * Application base that makes the running instance reachable statically and, in onCreate, lets a
 * bootstrap supplied by a subclass install the preference store and executor. Until onCreate has
 * run, getInstance throws, and the preference store and executor stay null until the bootstrap
 * sets them.
 */
package com.almerel.pakistan.callrecorder.setting;

import android.content.Context;

import com.jalbevik.entity.src.ForceCloseHandledApplication;

import java.util.concurrent.ExecutorService;

public abstract class ApplicationContext extends ForceCloseHandledApplication {
    private static final Object lock = new Object();
    protected static ApplicationContext instance;
    protected PropertyPreference preferences;
    protected ExecutorService executor;

    public static synchronized ApplicationContext getInstance() {
        if (instance == null)
            throw new RuntimeException("application isn't running");

        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the bootstrap runs, so code reached during initialisation can already use
        // getInstance.
        instance = this;
        bootstrap().init(this);
    }

    public abstract BootstrapAdapter bootstrap();

    public PropertyPreference getPreferences() {
        return preferences;
    }

    protected void setPreferences(PropertyPreference preferences) {
        this.preferences = preferences;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    protected void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    /**
     * Wipes every key in the preference store.
     */
    public void clear() {
        getPreferences().clear();
    }

    public Context getContext() {
        return getApplicationContext();
    }
}
