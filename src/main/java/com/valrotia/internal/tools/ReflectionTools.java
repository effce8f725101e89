package com.valrotia.internal.tools;

import java.lang.reflect.Method;

public class ReflectionTools {

    /**
     * True for the primitive types, their wrappers and String, i.e. types stored as a single value.
     */
    public static boolean isPrimitive(Class<?> clz) {
        return clz.isPrimitive() || clz == String.class || clz == Integer.class || clz == Long.class
                || clz == Double.class || clz == Float.class || clz == Boolean.class
                || clz == Short.class || clz == Byte.class || clz == Character.class;
    }

    /**
     * Calls the public method name(types) on target with args (a null arg is passed as null) and
     * returns its result. Any reflection failure is rethrown as RuntimeException.
     */
    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args) {
        try {
            Method method = target.getClass().getMethod(name, types);
            return method.invoke(target, args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
