/*
 * Runs an action with one argument and skips it when the action is null.
 */
package com.valrotia.events.src;

import com.valrotia.interfaces.Action;

public class FireListener {
     public static<T> void fire(Action<T> action, T param){
       if(action != null) action.action(param);
    }
}
