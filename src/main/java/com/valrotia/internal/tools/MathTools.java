/*
 * Rounds half up to a number of decimal places; round(3.14159, 2) scales by 100, rounds 314.159 to
 * 314 and returns 3.14.
 */
package com.valrotia.internal.tools;

public class MathTools {

    public static double round(double value, int places) {
        // A negative place count uses its absolute value, so -2 behaves like 2.
        long factor = (long) Math.pow(10, Math.abs(places));
        long tmp = Math.round(value * factor);
        return (double) tmp / factor;

    }
}
