/*
 * Storage behind UserAdapter that reports whether a user is available and loads, saves or removes
 * one user.
 */
package com.valrotia.user.src;

public interface UserLoader {
    boolean available();
    <T extends UserInterface> T load();
    <T extends UserInterface> void save(T user);
    void remove();
}
