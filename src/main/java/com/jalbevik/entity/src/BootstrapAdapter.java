/*
 * Template for application startup: init fills the ApplicationContext's services in a fixed order.
 * Subclasses supply the database registration, the schema version, the migrations and the user
 * class. The executor and logger come first, so that later steps can log through
 * ApplicationAdapter. Preferences come before the user adapter, whose loader stores the user in
 * them. Config is loaded last, from the raw resource R.raw.config.
 */
package com.jalbevik.entity.src;

import android.content.res.Resources;

import com.jalbevik.R;
import com.jalbevik.internal.AndroidLogger;
import com.jalbevik.internal.AppPreferencesUserLoader;
import com.jalbevik.storage.src.DatabaseAdapter;
import com.jalbevik.storage.src.PropertyPreference;
import com.valrotia.database.src.DatabaseHelper;
import com.valrotia.database.src.internal.MigrationProvider;
import com.valrotia.user.src.UserAdapter;
import com.valrotia.user.src.UserInterface;

import java.io.InputStream;
import java.util.concurrent.Executors;

public abstract class BootstrapAdapter {
    public void init(ApplicationContext applicationContext) {
        setupExecutor(applicationContext);
        setupLogger(applicationContext);
        setupPreferences(applicationContext);
        setupDatabase(applicationContext);
        setupUser(applicationContext);
        setupConfig(applicationContext);
    }

    /**
     * Any failure, such as a missing or unreadable resource, is swallowed and leaves config unset,
     * so getConfig then returns null.
     */
    private void setupConfig(ApplicationContext applicationContext) {
        Resources resources = applicationContext.getResources();
        try {
            AppConfig config = new AppConfig(applicationContext);
            InputStream inputStream = resources.openRawResource(R.raw.config);
            // loadFromStream logs its own errors through ApplicationAdapter.log, which needs the
            // logger set earlier in init.
            config.loadFromStream(inputStream);
            applicationContext.setConfig(config);
            inputStream.close();
        } catch (Exception ignore) {

        }
    }

    private void setupExecutor(ApplicationContext applicationContext) {
        applicationContext.setExecutor(Executors.newSingleThreadExecutor());
    }

    private void setupLogger(ApplicationContext applicationContext) {
        applicationContext.setLogger(new AndroidLogger(applicationContext.getApplicationContext()));
    }

    private void setupPreferences(ApplicationContext applicationContext) {
        // PropertyPreference is initialised with the context before its shared instance is taken.
        PropertyPreference.init(applicationContext.getContext());
        PropertyPreference propertyPreference = PropertyPreference.getInstance();
        applicationContext.setPreferences(propertyPreference);
    }

    /**
     * The subclass registers its entities on the helper before the migrations are applied, and the
     * adapter is stored on the app before either step.
     */
    private void setupDatabase(ApplicationContext app) {
        DatabaseAdapter database = new DatabaseAdapter(
                app.getContext(),
                app.getPackageName(),
                migrationProvider(),
                databaseVersion()
        );

        app.setDatabase(database);

        databaseRegistry(database.getDatabaseHelper());

        database.getDatabaseHelper().applyMigrations();
    }

    private void setupUser(ApplicationContext app) {
        // The user is saved and loaded through the preferences, as the class given by
        // userRegistry.
        UserAdapter userAdapter = new UserAdapter(new AppPreferencesUserLoader(userRegistry()));
        app.setUserAdapter(userAdapter);
    }

    public abstract void databaseRegistry(DatabaseHelper helper);

    public abstract int databaseVersion();

    public abstract MigrationProvider migrationProvider();

    public abstract Class<? extends UserInterface> userRegistry();

}
