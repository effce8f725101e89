package com.jalbevik.entity.src;

import android.app.Application;

/**
 * Hears every uncaught exception before the handler that was installed before it, which still
 * runs (and normally ends the process).
 */
public abstract class ForceCloseHandledApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                onApplicationForceClose(throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public abstract void onApplicationForceClose(Throwable throwable);
}
