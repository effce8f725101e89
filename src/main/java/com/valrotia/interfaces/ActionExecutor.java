/*
 * Calls a one- or two-argument action with the given arguments, doing nothing when the action is
 * null.
 */
package com.valrotia.interfaces;

public class ActionExecutor {

    public static <T> void fire(Action<T> action, T param) {
        if (action != null) {
            action.action(param);
        }
    }

    public static <T, E> void fire(Action2<T, E> action, T param1, E param2) {
        if (action != null) {
            action.action(param1, param2);
        }
    }
}
