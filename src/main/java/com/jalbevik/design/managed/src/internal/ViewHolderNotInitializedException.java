/*
 * Unchecked exception whose only constructor supplies a fixed message about a missing view holder.
 */
package com.jalbevik.design.managed.src.internal;

public class ViewHolderNotInitializedException extends RuntimeException {
    public ViewHolderNotInitializedException(){
        super("please implement viewHolder() method and make sure it's don't return null value");
    }
}
