/*
 * Default startup wiring: gives the application a single-thread executor, so background tasks run
 * one at a time in submission order, then initialises the shared PropertyPreference and hands it
 * to the application.
 */
package com.almerel.pakistan.callrecorder.setting;

import java.util.concurrent.Executors;

public abstract class BootstrapAdapter {
    public void init(ApplicationContext applicationContext) {
        setupExecutor(applicationContext);
        setupPreferences(applicationContext);
    }

    private void setupExecutor(ApplicationContext applicationContext) {
        applicationContext.setExecutor(Executors.newSingleThreadExecutor());
    }

    private void setupPreferences(ApplicationContext applicationContext) {
        PropertyPreference.init(applicationContext.getContext());
        final PropertyPreference propertyPreference = PropertyPreference.getInstance();
        applicationContext.setPreferences(propertyPreference);
    }
}
