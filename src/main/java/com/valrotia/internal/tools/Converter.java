package com.valrotia.internal.tools;

/**
 * Parses stored text back into values. Text that is not a number throws NumberFormatException;
 * toBool is true only for "true", ignoring case.
 */
public class Converter {
    public static float toFloat(String value) {
        return Float.parseFloat(value);
    }

    public static int toInt(String value) {
        return Integer.parseInt(value);
    }

    public static double toDouble(String value) {
        return Double.parseDouble(value);
    }

    public static boolean toBool(String value) {
        return Boolean.parseBoolean(value);
    }
}
