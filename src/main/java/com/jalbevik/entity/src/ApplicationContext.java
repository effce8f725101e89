/*
 * Base Application that publishes itself as a static singleton in onCreate. It then lets the
 * subclass's BootstrapAdapter fill in the executor, logger, preferences, database, user adapter
 * and config through the protected setters. Each getter returns whatever was set, and null before
 * bootstrap has run. requirements defaults to an empty list, so isAllRequirementGranted is true
 * unless a subclass supplies requirements.
 */
package com.jalbevik.entity.src;

import android.content.Context;

import com.jalbevik.internal.AndroidLogger;
import com.jalbevik.permissions.Requirement;
import com.jalbevik.storage.src.DatabaseAdapter;
import com.jalbevik.storage.src.PropertyPreference;
import com.valrotia.collection.src.ArrayList;
import com.valrotia.user.src.UserAdapter;

import java.util.concurrent.ExecutorService;

public abstract class ApplicationContext extends ForceCloseHandledApplication {
    /**
     * Written in onCreate and read through getInstance by every ApplicationAdapter static.
     */
    protected static ApplicationContext instance;
    private static final Object lock = new Object();
    protected AppConfig config;
    protected DatabaseAdapter database;
    protected PropertyPreference preferences;
    protected AndroidLogger logger;
    protected UserAdapter user;
    protected ExecutorService executor;

    public static synchronized ApplicationContext getInstance() {
        if (instance == null) {
            throw new RuntimeException("application isn't running");
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before bootstrap runs, because bootstrap steps reach back through ApplicationAdapter
        // statics. For example, AppConfig logs load errors through ApplicationAdapter.log.
        instance = this;
        bootstrap().init(this);
    }

    public DatabaseAdapter getDatabase() {
        return database;
    }

    protected void setDatabase(DatabaseAdapter applicationDatabase) {
        this.database = applicationDatabase;
    }

    public AppConfig getConfig() {
        return config;
    }

    protected void setConfig(AppConfig config) {
        this.config = config;
    }


    protected void setUserAdapter(UserAdapter user) {
        this.user = user;
    }

    public UserAdapter getUserAdapter() {
        return user;
    }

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

    public AndroidLogger getLogger() {
        return logger;
    }

    protected void setLogger(AndroidLogger logger) {
        this.logger = logger;
    }

    /**
     * Needs bootstrap to have set the user adapter, database and preferences. The user is logged
     * out first, then the database and preferences are cleared.
     */
    public void clear() {
        getUserAdapter().logout();
        getDatabase().clear();
        getPreferences().clear();
    }

    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Stops at the first requirement without its permission. An empty list gives true.
     */
    public boolean isAllRequirementGranted() {
        for (Requirement requirement : requirements()) {
            if (!requirement.hasPermission()) {
                return false;
            }
        }
        return true;
    }

    public ArrayList<Requirement> requirements() {
        return new ArrayList<>();
    }

    public abstract BootstrapAdapter bootstrap();
}
