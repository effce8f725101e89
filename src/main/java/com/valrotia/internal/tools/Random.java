/*
 * Static wrappers that each build a fresh java.util.Random on every call to draw an int or a
 * boolean.
 */
package com.valrotia.internal.tools;

public class Random {
    public static int nextInt(){
        return nextInt(Integer.MAX_VALUE);
    }

    /**
     * max must be positive; the result lies in [0, max).
     */
    public static int nextInt(int max){
        java.util.Random random = new java.util.Random();
        return random.nextInt(max);
    }
    public static int nextInt(int min, int max){
        java.util.Random random = new java.util.Random();
        // Shifts a draw from [0, max) up by min, so (5, 10) yields 5 through 14.
        return random.nextInt(max) + min;
    }
    public static boolean nextBool(){
        return new java.util.Random().nextBoolean();
    }
}
