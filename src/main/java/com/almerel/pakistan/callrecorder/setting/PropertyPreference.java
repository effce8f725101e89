/*
 * Process-wide key/value store over the default SharedPreferences in which every value is kept as
 * a string: simple values as their toString text, other objects as Gson JSON. init must run before
 * getInstance, and later init calls keep the first instance. Typed getters convert the stored text
 * back, and each key can have one change listener that put notifies before writing.
 */
package com.almerel.pakistan.callrecorder.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.valrotia.internal.tools.Converter;
import com.valrotia.internal.tools.ReflectionTools;

import java.util.HashMap;
import java.util.Map;

public class PropertyPreference {
    protected static PropertyPreference propertyPreference;
    private SharedPreferences sharedPreferences;
    private HashMap<String, PropertyChangeListener> listenerHashMap;
    private Gson gson;

    private PropertyPreference(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.listenerHashMap = new HashMap<>();
        this.gson = new Gson();
    }

    public static synchronized void init(Context context) {
        if (propertyPreference == null) {
            propertyPreference = new PropertyPreference(context);
        }
    }

    public static synchronized PropertyPreference getInstance() {
        if (propertyPreference == null) {
            throw new NullPointerException("PropertyPreference is not initialized yet");
        }
        return propertyPreference;
    }

    /**
     * The listener is called before the write, so the store still holds the old value; for JSON
     * values the old text is decoded as the new object's class, otherwise the raw stored string is
     * passed. apply updates memory at once and writes to disk in the background.
     */
    public void put(String key, Object object, boolean json) {
        final String value = json ? this.gson.toJson(object) : object.toString();

        if (this.listenerHashMap.containsKey(key)) {
            final Object oldObj = json ? get(key, object.getClass()) : sharedPreferences.getString(key, null);
            this.listenerHashMap.get(key).change(oldObj, object);
        }

        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * A null value removes the key instead of storing it, and no listener is notified in that
     * case.
     */
    public void put(String key, Object object) {
        if (object != null) {
            final boolean json = !ReflectionTools.isPrimitive(object.getClass());
            put(key, object, json);
        } else {
            this.remove(key);
        }
    }

    /**
     * One listener per key: subscribing again replaces the previous one.
     */
    public void subscribe(String key, PropertyChangeListener propertyChangeListener) {
        this.listenerHashMap.put(key, propertyChangeListener);
    }

    public void unsubscribe(String key) {
        if (this.listenerHashMap.containsKey(key)) {
            this.listenerHashMap.remove(key);
        }
    }

    public String getString(String key, String def) {
        return sharedPreferences.getString(key, def);
    }

    /**
     * The default is turned into text and parsed back by Converter, so a missing key and a stored
     * value go through the same conversion.
     */
    public float getFloat(String key, float defaultValue) {
        return Converter.toFloat(sharedPreferences.getString(key, String.valueOf(defaultValue)));
    }

    public int getInt(String key, int defaultValue) {
        return Converter.toInt(sharedPreferences.getString(key, String.valueOf(defaultValue)));
    }

    public double getDouble(String key, int defaultValue) {
        return Converter.toDouble(sharedPreferences.getString(key, String.valueOf(defaultValue)));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return Converter.toBool(sharedPreferences.getString(key, String.valueOf(defaultValue)));
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    /**
     * Returns null when the key is absent. The stored text must be JSON that fits class clz.
     */
    public <T> T get(String key, Class<T> clz) {
        final String value = sharedPreferences.getString(key, null);
        if (value == null) {
            return null;
        }

        return this.gson.fromJson(value, clz);
    }

    /**
     * Removes every key but leaves subscribed listeners in place, and they are not notified.
     */
    public void clear() {
        sharedPreferences.edit().clear().apply();
    }

    public boolean exists(String key) {
        return sharedPreferences.contains(key);
    }

    public void log() {
        final Map<String, ?> map = sharedPreferences.getAll();

        for (String key : map.keySet()) {
            System.out.println(key + " : " + map.get(key).toString());
        }
    }

    public interface PropertyChangeListener {
        void change(Object oldValue, Object newValue);
    }
}
