/*
 * A process-wide key-value store over the default shared preferences that keeps every value as a
 * string: primitive-like values through toString and other objects as Gson JSON. init must run
 * before getInstance, which throws otherwise. Typed getters parse the stored string back with
 * Converter. One change listener can be registered per key, and put notifies it with the old and
 * new values before writing.
 */
package com.jalbevik.storage.src;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.valrotia.internal.tools.Converter;
import com.valrotia.internal.tools.ReflectionTools;

import java.util.HashMap;
import java.util.Map;

public class PropertyPreference {

    /**
     * Set by the first init call; later init calls keep the existing instance.
     */
    protected static PropertyPreference propertyPreference;
    private SharedPreferences sharedPreferences;
    /**
     * At most one listener per key; subscribing again replaces the previous one.
     */
    private HashMap<String, PropertyPreference.PropertyChangeListener> listenerHashMap;
    private Gson gson;

    public interface PropertyChangeListener {
        void change(Object oldValue, Object newValue);
    }

    private PropertyPreference(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        listenerHashMap = new HashMap<>();
        gson = new Gson();
    }

    public static synchronized void init(Context context) {
        // A later call with a different context is ignored once the instance exists.
        if (propertyPreference == null)
            propertyPreference = new PropertyPreference(context);
    }

    public static synchronized PropertyPreference getInstance() {
        if (propertyPreference == null)
            throw new NullPointerException("PropertyPreference is not initialized yet");
        return propertyPreference;
    }

    public void put(String key, Object value, boolean json) {
        String newValue;
        if (json) {
            newValue = gson.toJson(value);
        } else {
            // Plain values are stored through toString, e.g. the Integer 5 is saved as the string
            // "5".
            newValue = value.toString();
        }

        if (listenerHashMap.containsKey(key)) {
            Object oldValue;
            if (json) {
                // In JSON mode the old value is decoded as the new value's class; in plain mode it
                // is the raw stored string, or null if the key is absent.
                oldValue = get(key, value.getClass());
            } else {
                oldValue = sharedPreferences.getString(key, null);
            }

            // The listener runs before the write, so reading the key inside the listener still
            // gives the old value.
            listenerHashMap.get(key).change(oldValue, value);
        }
        // apply writes to disk in the background, but the in-memory value changes immediately.
        sharedPreferences.edit().putString(key, newValue).apply();

    }

    public void put(String key, Object value) {
        if (value != null) {
            // The class check against ReflectionTools decides between toString and JSON. A null
            // value removes the key, and removal does not call the listener.
            boolean json = !ReflectionTools.isPrimitive(value.getClass());
            put(key, value, json);
        } else {
            remove(key);
        }
    }

    public void subscribe(String key, PropertyChangeListener propertyChangeListener) {
        listenerHashMap.put(key, propertyChangeListener);
    }

    public void unsubscribe(String key) {
        listenerHashMap.remove(key);
    }

    public String getString(String key , String def) {
        return sharedPreferences.getString(key, def);
    }

    public float getFloat(String key, float def) {
        // A missing key falls back to the default, turned into a string and parsed again, e.g.
        // 1.5f becomes "1.5" and then 1.5.
        return Converter.toFloat(sharedPreferences.getString(key, String.valueOf(def)));
    }

    public int getInt(String key, int def) {
        return Converter.toInt(sharedPreferences.getString(key, String.valueOf(def)));
    }

    public double getDouble(String key, int def) {
        return Converter.toDouble(sharedPreferences.getString(key, String.valueOf(def)));
    }

    public boolean getBoolean(String key, boolean def) {
        return Converter.toBool(sharedPreferences.getString(key, String.valueOf(def)));
    }

    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    public <T> T get(String key, Class<T> clz) {
        String value = sharedPreferences.getString(key, null);
        if (value == null) return null;
        // Values saved through toString can be read here too when Gson accepts their text, e.g.
        // "5" as Integer.
        return gson.fromJson(value, clz);
    }

    public void clear() {
        sharedPreferences.edit().clear().apply();
    }

    public boolean exists(String key) {
        return sharedPreferences.contains(key);
    }

    public void log(){
        Map<String, ?> map = sharedPreferences.getAll();

        for(String s : map.keySet()){
            // Prints every stored entry as "key : value" to standard output.
            System.out.println(s + " : " + map.get(s).toString());
        }
    }
}
