/*
 * Runnable subtype that adds no members of its own.
 */
package com.valrotia.interfaces;

public interface UIRunnable extends Runnable {
}
