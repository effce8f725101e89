/*
 * Starts another activity from a class or an intent, optionally finishing the current one. The
 * clear variants finish the current activity, add CLEAR_TOP so an existing instance of the target
 * in the task comes forward with the activities above it removed, and use a fade transition.
 */
package com.jalbevik.internal.tools;

import android.app.Activity;
import android.content.Intent;

public class UINavigator {

    public static void navigate(Activity activity , Class forwardTo , boolean close){

        Intent intent = new Intent(activity , forwardTo);
        activity.startActivity(intent);

        if(close)
            activity.finish();
    }

    public static void navigate(Activity activity , Class forwardTo){

        // The two-argument form always closes the calling activity.
        navigate(activity , forwardTo , true);
    }

    public static void clear(Activity activity, Class<?> clazz) {
        activity.finish();
        Intent intent = new Intent(activity, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.startActivity(intent);
    }
    public static void clear(Activity activity, Intent intent) {
        activity.finish();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.startActivity(intent);
    }
}
