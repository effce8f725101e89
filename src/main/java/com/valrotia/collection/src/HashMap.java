package com.valrotia.collection.src;

/**
 * HashMap of the library. Adds nothing to java.util.HashMap, so it can stand wherever one is
 * expected and be subclassed, also anonymously.
 */
public class HashMap<K, V> extends java.util.HashMap<K, V> {
}
