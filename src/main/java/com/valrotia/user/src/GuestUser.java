/*
 * Marker type; UserAdapter.isGuest treats a cached identity that implements it as a guest.
 */
package com.valrotia.user.src;

public interface GuestUser extends UserInterface {}
