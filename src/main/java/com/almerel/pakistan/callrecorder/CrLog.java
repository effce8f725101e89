package com.almerel.pakistan.callrecorder;

import android.util.Log;

/**
 * Debug log lines, written only in debug builds.
 */
public class CrLog {
    public static void log(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, msg);
        }
    }
}
