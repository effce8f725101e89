package com.almerel.pakistan.callrecorder.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.almerel.pakistan.callrecorder.R;

/**
 * Static helpers that build an AlertDialog on the given activity and show it at once. Each call
 * shows a new dialog; repeated calls stack dialogs.
 */
public class DialogUtils {

    /**
     * ask confirmation.
     *
     * @param activity     the activity
     * @param titleId      the title id
     * @param msgId        the msg id
     * @param yesListener, dialog button yes click listener
     */
    public static void askConfirm(final Activity activity, final int titleId, final int msgId,
                                  final DialogInterface.OnClickListener yesListener) {
        // Ids are resolved before anything is built, so an unknown id throws
        // Resources.NotFoundException and no dialog appears.
        askConfirm(activity, activity.getResources().getString(titleId),
                activity.getResources().getString(msgId), yesListener);
    }

    /**
     * ask confirmation.
     *
     * @param activity     the activity
     * @param title        the title
     * @param msg          the msg
     * @param yesListener, dialog button yes click listener
     */
    public static void askConfirm(final Activity activity, final String title, final String msg,
                                  final DialogInterface.OnClickListener yesListener) {
        // With a null no-listener the cancel button still dismisses the dialog; only no callback
        // runs.
        askConfirm(activity, title, msg, yesListener, null);

    }

    /**
     * ask confirmation.
     *
     * @param activity     the activity
     * @param titleId      the title id
     * @param msgId        the msg id
     * @param yesListener, dialog button yes click listener
     * @param noListener,  dialog button no click listener
     */
    public static void askConfirm(final Activity activity, final int titleId, final int msgId,
                                  final DialogInterface.OnClickListener yesListener,
                                  final DialogInterface.OnClickListener noListener) {
        askConfirm(activity, activity.getResources().getString(titleId),
                activity.getResources().getString(msgId), yesListener, noListener);
    }

    /**
     * ask confirmation.
     *
     * @param activity     the activity
     * @param title        the title
     * @param msg          the msg
     * @param yesListener, dialog button yes click listener
     * @param noListener,  dialog button no click listener
     */
    public static void askConfirm(final Activity activity, final String title, final String msg,
                                  final DialogInterface.OnClickListener yesListener,
                                  final DialogInterface.OnClickListener noListener) {
        // Not cancelable: back and outside taps do nothing, so the dialog closes only through yes
        // or cancel.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The negative label here is button_cancel, unlike askYesNo, which uses button_no.
        builder.setMessage(msg).setTitle(title).setCancelable(false)
                .setPositiveButton(R.string.button_yes, yesListener)
                .setNegativeButton(R.string.button_cancel, noListener);
        AlertDialog alert = builder.create();
        alert.show();
    }

    public static void askYesNo(final Activity activity, final int titleId, final int msgId,
                                final DialogInterface.OnClickListener yesListener,
                                final DialogInterface.OnClickListener noListener) {
        askYesNo(activity, activity.getResources().getString(titleId),
                activity.getResources().getString(msgId), yesListener, noListener);
    }

    /**
     * ask yes no.
     *
     * @param activity     .
     * @param title        .
     * @param msg          .
     * @param yesListener, yes listener
     * @param noListener   no listener
     */
    public static void askYesNo(final Activity activity, final String title, final String msg,
                                final DialogInterface.OnClickListener yesListener,
                                final DialogInterface.OnClickListener noListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Cancelable, so dismissing with back or an outside tap calls neither listener; noListener
        // does not cover every way of declining.
        builder.setMessage(msg).setTitle(title).setCancelable(true)
                .setPositiveButton(R.string.button_yes, yesListener)
                .setNegativeButton(R.string.button_no, noListener);
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Display info.
     *
     * @param activity      the activity
     * @param titleId       the title id
     * @param msgId         the msg id
     */
    public static void displayInfo(final Activity activity, final int titleId, final int msgId) {


        // A null button listener still dismisses the dialog on click.
        AlertDialog.Builder alert_box = new AlertDialog.Builder(activity);
        AlertDialog.Builder builder = alert_box.setMessage(msgId)
                .setIcon(R.drawable.speakingicon).setTitle(titleId)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.got_it), null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Display info.
     *
     * @param activity       the activity
     * @param titleId        the title id
     * @param msgId          the msg id
     * @param yesButtonListener the yes listener
     */
    public static void displayInfo(final Activity activity, final int titleId, final int msgId,
                                   final DialogInterface.OnClickListener yesButtonListener) {

        AlertDialog.Builder alert_box = new AlertDialog.Builder(activity);
        AlertDialog.Builder builder = alert_box.setMessage(msgId)
                .setIcon(R.drawable.speakingicon).setTitle(titleId)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.got_it),
                        yesButtonListener);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Display info.
     *
     * @param activity      the activity
     * @param tiltle        the tiltle
     * @param msg           the msg
     */
    public static void displayInfo(final Activity activity, final String tiltle,
                                                      final String msg) {

        // The empty listener behaves like a null one: the click just dismisses the dialog.
        DialogInterface.OnClickListener yesButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };

        AlertDialog.Builder alert_box = new AlertDialog.Builder(activity);

        // The only displayInfo variant that can be dismissed with back or an outside tap.
        AlertDialog.Builder builder = alert_box.setMessage(msg).setIcon(R.drawable.speakingicon)
                .setTitle(tiltle).setCancelable(true)
                .setPositiveButton(activity.getString(R.string.got_it), yesButtonListener);
        AlertDialog alert = builder.create();
        alert.show();


    }

    /**
     * Displays an error message in a dialog, with a single
     * "got it" button to dismiss the dialog.
     *
     * @param activity      the activity
     * @param title         the title id
     * @param msg           the msg id
     */
    public static void displayError(final Activity activity, final int title, final int msg) {

        // Empty listener; clicking only dismisses.
        DialogInterface.OnClickListener yesButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };

        AlertDialog.Builder alert_box = new AlertDialog.Builder(activity);
        // title and msg are resource ids here, so the int overloads of setMessage and setTitle
        // resolve them.
        AlertDialog.Builder builder = alert_box.setMessage(msg).setIcon(R.drawable.speakingicon)
                .setTitle(title).setCancelable(false)
                .setPositiveButton(activity.getString(R.string.got_it), yesButtonListener);
        AlertDialog alert = builder.create();

        alert.show();

    }

    /**
     * Displays an error message in a dialog, with a single
     * "got it" button to dismiss the dialog.
     *
     * @param activity      the activity
     * @param tiltle        the tiltle
     * @param msg           the msg
     */
    public static void displayError(final Activity activity, final String tiltle, final String msg) {
        DialogInterface.OnClickListener yesButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };
        AlertDialog.Builder alert_box = new AlertDialog.Builder(activity);
        // String overloads are used here, so the text is shown as passed.
        AlertDialog.Builder builder = alert_box.setMessage(msg).setIcon(R.drawable.speakingicon)
                .setTitle(tiltle).setCancelable(false).setPositiveButton(activity.getString(R.string.got_it),
                        yesButtonListener);
        AlertDialog alert = builder.create();
        alert.show();

    }


    /**
     * Display error.
     *
     * @param activity          the activity
     * @param titleId           the title id
     * @param msgId             the msg id
     * @param yesListener       the yes listener
     */
    public static void displayError(final Activity activity, final int titleId, final int msgId,
                                    final DialogInterface.OnClickListener yesListener) {

        AlertDialog.Builder alert_box = new AlertDialog.Builder(activity);
        // Not cancelable, so yesListener runs on the only path that closes the dialog.
        AlertDialog.Builder builder = alert_box.setMessage(msgId)
                .setIcon(R.drawable.speakingicon).setTitle(titleId)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.got_it), yesListener);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Display error.
     *
     * @param activity the activity
     * @param titleId the title id
     * @param msgId the msg id
     * @param leftButtonStringResId the left button string id
     * @param leftListener the left listener
     * @param rightButtonStringResId the right button string id
     * @param rightListener the right listener
     */
    public static void displayError(final Activity activity, final int titleId, final int msgId,
                                    final int leftButtonStringResId, final DialogInterface.OnClickListener leftListener,
                                    final int rightButtonStringResId,
                                    final DialogInterface.OnClickListener rightListener) {

        AlertDialog.Builder alert_box = new AlertDialog.Builder(activity);
        // The left button goes into the negative slot and the right one into the positive slot,
        // each with its own listener; neither side can be skipped with back.
        AlertDialog.Builder builder = alert_box.setMessage(msgId)
                .setIcon(R.drawable.speakingicon).setTitle(titleId).setCancelable(false)
                .setNegativeButton(activity.getString(leftButtonStringResId), leftListener)
                .setPositiveButton(activity.getString(rightButtonStringResId), rightListener);
        AlertDialog alert = builder.create();
        alert.show();
    }
}
