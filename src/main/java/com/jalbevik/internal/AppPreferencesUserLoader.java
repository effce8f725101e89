/*
 * Stores the current user in the app preferences under key "user", and reads it back as the class
 * given to the constructor.
 */
package com.jalbevik.internal;

import com.jalbevik.entity.src.ApplicationAdapter;
import com.valrotia.user.src.UserInterface;
import com.valrotia.user.src.UserLoader;

public class AppPreferencesUserLoader implements UserLoader {
    private Class<? extends UserInterface> clz;
    /**
     * Null until first needed. Then available, save or remove sets it, so preferences.exists is
     * asked at most once per loader.
     */
    private Boolean isAvailable;

    public AppPreferencesUserLoader(Class<? extends UserInterface> clz) {
        this.clz = clz;
    }

    @Override
    public <T extends UserInterface> void save(T t) {
        // A null user is ignored, so the stored user and the cached flag stay as they were.
        if (t == null) {
            return;
        }
        isAvailable = true;
        ApplicationAdapter.params().put("user", t);
    }

    @Override
    public <T extends UserInterface> T load() {
        if (!available()) {
            return null;
        }

        // Unchecked cast: the stored object is read as clz and returned as whatever T the caller
        // expects.
        return (T) ApplicationAdapter.params().get("user", clz);
    }

    @Override
    public void remove() {
        isAvailable = false;
        ApplicationAdapter.params().remove("user");
    }

    @Override
    public boolean available() {
        if (isAvailable == null) {
            isAvailable = ApplicationAdapter.params().exists("user");
        }
        return isAvailable;
    }
}
