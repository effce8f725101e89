package com.almerel.pakistan.callrecorder.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts of an epoch-milliseconds time in the device's time zone, with English month names and
 * markers.
 */
public class DateUtils {
    /**
     * For example "03-07-2024"; the call log is stored and queried by this form.
     */
    public static String formattoday(long millis) {
        return format("MM-dd-yyyy", millis);
    }

    /**
     * For example "Thu, 07 Mar 2024".
     */
    public static String formatDateonlyday(long millis) {
        return format("EEE, dd MMM yyyy", millis);
    }

    /**
     * For example "02:45 PM".
     */
    public static String formatTimeWithMarker(long millis) {
        return format("hh:mm a", millis);
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }
}
