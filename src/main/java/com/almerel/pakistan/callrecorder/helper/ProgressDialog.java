package com.almerel.pakistan.callrecorder.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * One modal spinner at a time. show replaces any spinner still up; hide may be called any number
 * of times, also when nothing shows.
 */
public class ProgressDialog {
    private static Dialog dialog;

    public static void show(Context context) {
        hide();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hide() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone with the screen that opened it
            }
            dialog = null;
        }
    }
}
