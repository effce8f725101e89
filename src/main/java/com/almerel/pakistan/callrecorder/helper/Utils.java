/*
 * Static helpers shared by the screens: window styling, network and device checks, click feedback
 * gated by Session toggles, dropdown and date pickers that write into form fields, sign-out, and
 * error dialogs. Date fields filled by ShowDatePicker hold PICKED_DATE text, and that text is
 * parsed again when the picker reopens, so a field must keep that form to reopen on its own date.
 * No state is kept between calls.
 */
package com.almerel.pakistan.callrecorder.helper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.almerel.pakistan.callrecorder.Activity.LoginActivity;
import com.almerel.pakistan.callrecorder.model.DropDown;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class Utils {
    /**
     * The form every date field picked with ShowDatePicker holds, e.g. "07 March 2024".
     */
    private static final String PICKED_DATE = "dd MMMM yyyy";

    /**
     * Status and navigation bars take the colour of the window behind them.
     */
    public static void transparentStatusAndNavigation(Activity activity) {
        Window window = activity.getWindow();
        // With the translucent flags set, the system draws its own shade; clearing them and
        // drawing the bar backgrounds lets the transparent colours set below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and the absence of an active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Lists the descriptions; the picked entry goes into the field with setText(DropDown).
     */
    public static void ShowDropDownPopUp(Activity activity, final Editlayoutwithdropdown field,
                                         final List<DropDown> list, String title) {
        String[] labels = new String[list.size()];
        for (int i = 0; i < labels.length; i++) {
            // Null descriptions show as empty rows, so the array index still equals the list index
            // that onClick reads back.
            labels[i] = list.get(i).getDesciption() == null ? "" : list.get(i).getDesciption();
        }
        new AlertDialog.Builder(activity).setTitle(title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index in labels, and so also its index in
                        // list.
                        field.setText(list.get(which));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * A short press-in of the tapped view.
     */
    public static void btnClick(View view, Activity activity) {
        // Shrinks to 92% around the view's centre; for example, a 100 px wide button briefly
        // narrows to 92 px.
        ScaleAnimation press = new ScaleAnimation(1f, 0.92f, 1f, 0.92f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        press.setDuration(80);
        // One reversed repeat plays the shrink back to full size, so the whole press takes about
        // 160 ms.
        press.setRepeatCount(1);
        press.setRepeatMode(Animation.REVERSE);
        view.startAnimation(press);
    }

    /**
     * Click sound and short vibration, each only while its toggle in Session is on.
     */
    public static void CheckVibrateOrSound(Context context) {
        if (Session.getSoundEnableDisable(context)) {
            backSoundonclick(context);
        }
        if (Session.getVibration(context)) {
            vibrate(context, 100);
        }
    }

    public static void backSoundonclick(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // A volume of -1 plays the click at the device's own UI sound level.
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, -1);
        }
    }

    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists only from API 26; older releases take the plain duration instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }

    /**
     * After a yes, forgets the signed-in user and opens the login screen in a fresh task.
     */
    public static void SignOutWarningDialog(final Activity activity) {
        DialogUtils.askYesNo(activity, "Logout", "Do you want to logout?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The session is cleared before the login screen starts, so that screen
                        // finds no signed-in user.
                        Session.clearUserSession(activity);
                        Intent intent = new Intent(activity, LoginActivity.class);
                        // CLEAR_TASK together with NEW_TASK removes every screen of the old task,
                        // so Back cannot return to signed-in screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }, null);
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker: manufacturer "Acme" with model "Acme X1" gives "Acme X1",
        // and with model "X1" gives "Acme X1" as well.
        if (model.toLowerCase(Locale.ENGLISH).startsWith(manufacturer.toLowerCase(Locale.ENGLISH))) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /**
     * The first IPv4 address of this device that is not the loopback one, or null.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return null;
            }
            // Returns the first match in the order the system lists interfaces and addresses; IPv6
            // and loopback addresses are skipped.
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException ends the search, and the method then returns null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Whether the clock is set from the network ("Automatic date and time").
     */
    public static boolean isTimeAutomatic(Context context) {
        // The default of 0 makes a missing setting count as manual time.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

    public static void ShowDatePicker(Activity activity, EditText field) {
        // No title and no upper limit; today is the fallback date.
        showDatePicker(activity, field, null, false, new Date());
    }

    /**
     * With limit 1, no day after date can be picked. The picker opens on the field's date, or
     * date while the field holds none.
     */
    public static void ShowDatePicker(Activity activity, EditText field, String title, int limit, Date date) {
        // Any limit other than 1 leaves later days open.
        showDatePicker(activity, field, title, limit == 1, date);
    }

    private static void showDatePicker(Activity activity, final EditText field, String title,
                                       boolean maxIsDate, Date date) {
        final SimpleDateFormat format = new SimpleDateFormat(PICKED_DATE, Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        try {
            // A date already in the field overrides the fallback; empty or differently formatted
            // text throws ParseException and leaves the fallback date in place.
            calendar.setTime(format.parse(field.getText().toString()));
        } catch (ParseException e) {
            // no date in the field yet
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // Month is zero-based in both the picker and Calendar, so it passes through
                // unchanged; the time of day left in picked is dropped by the format.
                picked.set(year, month, dayOfMonth);
                field.setText(format.format(picked.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (maxIsDate) {
            // The maximum includes date's time of day; for example, with date set to now, every
            // day after today is disabled.
            dialog.getDatePicker().setMaxDate(date.getTime());
        }
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.show();
    }

    public static void ShowErrorMessage(Activity activity, String title, String message) {
        // A finishing activity can no longer host a dialog, so the message is dropped rather than
        // shown.
        if (activity.isFinishing()) {
            return;
        }
        new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(title)
                .setContentText(message)
                .show();
    }
}
