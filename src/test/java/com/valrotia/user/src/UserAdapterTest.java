/*
 * Tests UserAdapter as a session over a UserLoader. It is expected to pick up the stored user when
 * built, forget it on logout and save on login, and isGuest is expected to report guests, which
 * implement GuestUser.
 */
package com.valrotia.user.src;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class UserAdapterTest {

    static class User implements UserInterface {
        public String getId() { return "1"; }
        public String getPassword() { return "p"; }
        public String getUsername() { return "u"; }
        public String getAuth() { return "a"; }
    }

    static class Guest extends User implements GuestUser {}

    /**
     * A loader kept in memory, whose available flag can be switched off to see how the adapter
     * reacts.
     */
    static class Loader implements UserLoader {
        boolean available = true;
        UserInterface stored;
        public boolean available() { return available; }
        @SuppressWarnings("unchecked")
        public <T extends UserInterface> T load() { return (T) stored; }
        public <T extends UserInterface> void save(T user) { stored = user; }
        public void remove() { stored = null; }
    }

    @Test
    public void sessionLoadsLogsInAndOut() {
        Loader loader = new Loader();
        loader.stored = new User();
        // The stored user is picked up at construction: getIdentity returns that same instance.
        UserAdapter session = new UserAdapter(loader);
        assertSame(loader.stored, session.getIdentity());
        assertFalse(session.isGuest());

        session.logout();
        try {
            // After logout, getIdentity throws UserNotSetException rather than returning null.
            session.getIdentity();
            fail();
        } catch (UserNotSetException expected) {
        }

        Guest guest = new Guest();
        session.login(guest);
        // login hands the user to the loader's save.
        assertSame(guest, loader.stored);
        assertTrue(session.isGuest());
        session.login(new User());
        loader.available = false;
        // With the loader unavailable, isGuest reports true even though the last login was a plain
        // User.
        assertTrue(session.isGuest());
    }
}
