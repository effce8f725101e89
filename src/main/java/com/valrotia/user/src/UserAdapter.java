/*
 * Caches the current user identity in front of a UserLoader: a read loads it on demand, login
 * saves the user and then caches it, and logout removes the user and then clears the cache.
 */
package com.valrotia.user.src;

public class UserAdapter {
    protected Object identity;
    protected UserLoader userLoader;

    public <T extends UserInterface> UserAdapter(UserLoader userLoader){
        this.userLoader = userLoader;
    }

    public <T extends UserInterface> T getIdentity(){
        if(identity == null && userLoader.available())
            identity = userLoader.load();
        if(identity == null) throw new UserNotSetException();
        // Unchecked cast, so a caller that asks for the wrong type gets a ClassCastException at
        // its own assignment.
        return (T) identity;
    }

    public <T extends UserInterface> void login(T user){
        userLoader.save(user);
        identity = user;
    }
    public void logout(){
        userLoader.remove();
        identity = null;
    }


    public boolean isGuest(){
        // Checks only the cached identity, so while the loader is available, a stored guest that
        // getIdentity has not yet loaded counts as not a guest.
        return !userLoader.available() ||
                (identity != null &&
                identity instanceof GuestUser);
    }
}
