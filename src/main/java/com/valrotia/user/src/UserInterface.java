/*
 * Account fields that a user object must expose: id, password, username and auth value.
 */
package com.valrotia.user.src;

public interface UserInterface {
    String getId();
    String getPassword();
    String getUsername();
    String getAuth();
}
