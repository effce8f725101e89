/*
 * Small stand-in for the Firebase Realtime Database (com.google.firebase.database), written for this project;
 * not the library itself. Holds only the members the app uses; the data lives in a JSON file of the app.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Converts between Java values and the stored tree the way Firebase does: an object becomes a map of its public
 * getters (getX/isX gives property "x", leading capitals lower-cased) and public fields, a map stays a map; whole
 * numbers become Long, other numbers Double; null and empty maps mean "nothing here".
 */
final class ClassMapper {
    private ClassMapper() {
    }

    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            boolean whole = !(value instanceof Double || value instanceof Float) || (d == Math.rint(d) && Math.abs(d) < 9.0E15);
            return whole ? (Object) ((Number) value).longValue() : (Object) d;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                putIfPresent(map, String.valueOf(e.getKey()), toTree(e.getValue()));
            }
        } else {
            try {
                for (Method m : value.getClass().getMethods()) {
                    String name = m.getName();
                    boolean getter = (name.startsWith("get") && name.length() > 3 && !name.equals("getClass"))
                            || (name.startsWith("is") && name.length() > 2 && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class));
                    if (getter && m.getParameterCount() == 0 && !Modifier.isStatic(m.getModifiers())) {
                        putIfPresent(map, propertyName(name), toTree(m.invoke(value)));
                    }
                }
                for (Field f : value.getClass().getFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                        putIfPresent(map, f.getName(), toTree(f.get(value)));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not serialize " + value.getClass().getName(), e);
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putIfPresent(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /** "getMobile_no" gives "mobile_no", "isURLSet" gives "urlset", "setName" gives "name". */
    private static String propertyName(String accessor) {
        char[] chars = accessor.substring(accessor.startsWith("is") ? 2 : 3).toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    /** The stored value as the given type; an object is made with its no-argument constructor. */
    static Object toType(Object value, Class<?> c) {
        if (value == null || c.isInstance(value)) {
            return value;
        }
        if (c == String.class) {
            return String.valueOf(value);
        }
        if (c == boolean.class || c == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.valueOf(String.valueOf(value));
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
            Number n = (Number) value;
            if (c == int.class || c == Integer.class) {
                return n.intValue();
            } else if (c == long.class || c == Long.class) {
                return n.longValue();
            } else if (c == float.class || c == Float.class) {
                return n.floatValue();
            }
            return n.doubleValue();
        }
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                String key = String.valueOf(e.getKey());
                Method setter = null;
                for (Method m : c.getMethods()) {
                    if (m.getName().startsWith("set") && m.getParameterCount() == 1 && propertyName(m.getName()).equals(key)) {
                        setter = m;
                    }
                }
                if (setter != null) {
                    setter.invoke(bean, toType(e.getValue(), setter.getParameterTypes()[0]));
                } else {
                    for (Field f : c.getFields()) {
                        if (f.getName().equals(key) && !Modifier.isStatic(f.getModifiers())) {
                            f.set(bean, toType(e.getValue(), f.getType()));
                        }
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Could not deserialize object to " + c.getName(), e);
        }
    }
}
