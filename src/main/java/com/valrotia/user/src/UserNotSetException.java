/*
 * Unchecked error thrown by UserAdapter.getIdentity when neither the cache nor the loader yields a
 * user.
 */
package com.valrotia.user.src;

public class UserNotSetException extends RuntimeException {
    public UserNotSetException() {
        super("you can get user identity without setting the user first");
    }
}
