package com.almerel.pakistan.callrecorder.setting;

import android.app.Application;

/**
 * Reports an uncaught exception to onApplicationForceClose before the previously installed
 * handler (normally the system's) ends the process.
 */
public abstract class ForceCloseHandledApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                try {
                    onApplicationForceClose(e);
                } finally {
                    if (previous != null) {
                        previous.uncaughtException(thread, e);
                    }
                }
            }
        });
    }

    public abstract void onApplicationForceClose(Throwable e);
}
