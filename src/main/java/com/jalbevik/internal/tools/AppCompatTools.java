/*
 * Converts an HTML string to styled text, using the compact-mode parser on Android N and newer and
 * the single-argument parser before that.
 */
package com.jalbevik.internal.tools;

import android.os.Build;
import android.text.Html;

public class AppCompatTools {

    public static CharSequence fromHtml(String text){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(text);
        }
    }
}
