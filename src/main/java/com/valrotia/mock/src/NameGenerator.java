/*
 * Follows the same lazy pattern as the item generator, for five mock supplier names with a "-"
 * placeholder at index 0.
 */
package com.valrotia.mock.src;

import com.valrotia.collection.src.ArrayList;
import com.valrotia.internal.tools.Random;

public class NameGenerator {
    private static ArrayList<String> names;

    public static ArrayList<String> Items(){
        init();
        return names;
    }

    public static String next(){
        init();
        // Draws an index in [0, 5) while the list is intact.
        return names.get(Random.nextInt(limit()));
    }

    public static void release(){
        // Needs an earlier next or Items call; any call after release builds the list again.
        names.clear();
        names = null;
    }


    private static int limit(){
        return names.size();
    }

    private static void init(){
        if(names != null) return;
        names = new ArrayList<String>();
        names.add("-");
        names.add("Supplier 1");
        names.add("Supplier 2");
        names.add("Supplier 3");
        names.add("Supplier 4");
    }
}
