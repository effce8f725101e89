/*
 * Holds app settings from two sources: entries read from a properties stream, and the manifest
 * meta-data Bundle fetched through the Context. get reads only the properties and meta reads only
 * the Bundle. map merges both into one HashMap and passes it to a caller-supplied mapper. The
 * Bundle is loaded before the properties, so a key present in both ends up with the properties
 * value.
 */
package com.jalbevik.entity.src;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.valrotia.interfaces.Function;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

public class AppConfig {
    private Context context;
    private Properties properties = new Properties();
    private Bundle meta;

    AppConfig() {

    }

    AppConfig(Context context) {
        this();
        this.context = context;
    }

    /**
     * Errors are logged under tag "init", not rethrown, so startup goes on. Loading again adds to
     * the existing entries, and a repeated key takes the later value.
     */
    void loadFromStream(InputStream stream) {
        try {
            properties.load(stream);
        } catch (Exception e) {
            ApplicationAdapter.log("init", "config", e);
        }
    }

    public String get(String key, String def) {
        return this.properties().getProperty(key, def);
    }

    public String get(String key) {
        return this.properties().getProperty(key);
    }

    Properties properties() {
        return this.properties;
    }

    /**
     * Gives null when built with the no-argument constructor, since there is no Context to ask the
     * package manager.
     */
    Bundle meta() {
        if (context == null) {
            return null;
        }

        initMeta();

        return meta;
    }

    public String meta(String key, String def) {
        return meta().getString(key, def);
    }

    public String meta(String key) {
        return meta().getString(key);
    }


    /**
     * Looked up once and then cached. A failed lookup, or a manifest without meta-data, caches an
     * empty Bundle, so it is not retried.
     */
    private void initMeta() {
        if (meta == null) {
            try {
                ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                meta = app.metaData != null ? app.metaData : new Bundle();
            } catch (Exception e) {
                meta = new Bundle();
            }
        }
    }

    /**
     * Builds a fresh map on each call, so later changes to the properties show up in the next
     * call.
     */
    public <T> T map(Function<T, HashMap<String, String>> mapper) {
        HashMapLoader hashMapLoader = new HashMapLoader();
        // The Bundle goes in first so that the properties, put second, override it on shared keys.
        hashMapLoader.loadFromBundle(meta());
        hashMapLoader.loadFromProperties(properties());
        return mapper.function(hashMapLoader.hashMap);
    }

    private class HashMapLoader {
        HashMap<String, String> hashMap = new HashMap<>();

        void loadFromProperties(Properties properties) {
            Enumeration<?> e = properties.keys();

            while (e.hasMoreElements()) {
                String key = (String) e.nextElement();
                hashMap.put(key, properties.getProperty(key));
            }
        }

        void loadFromBundle(Bundle bundle) {
            // Bundle.getString gives null for a meta-data value that is not a String, so such keys
            // map to null.
            for (String s : bundle.keySet()) {
                hashMap.put(s, bundle.getString(s));
            }
        }
    }
}
