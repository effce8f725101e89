/*
 * Formats the current time with the public pattern, which any caller may reassign to change the
 * output of later calls.
 */
package com.valrotia.internal.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTools {
    public static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String now() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }
}
