package com.jalbevik.internal;

/**
 * The app's name and version as sent with a log message (not android.content.pm.ApplicationInfo).
 */
public class ApplicationInfo {
    private String appName;
    private String versionName;
    private String versionCode;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
