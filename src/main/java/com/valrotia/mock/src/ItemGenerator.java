/*
 * Supplies mock item names from a static list of 17 entries that is built on first use. next picks
 * one at random, Items hands out the shared list itself, and release empties the list and drops it
 * so that the next call builds it again.
 */
package com.valrotia.mock.src;

import com.valrotia.collection.src.ArrayList;
import com.valrotia.internal.tools.Random;

public class ItemGenerator {
    private static ArrayList<String> items;

    public static String next(){
        init();
        // The index is drawn from [0, size), so with 17 entries it runs from 0 to 16.
        return items.get(Random.nextInt(limit()));
    }
    public static ArrayList<String> Items() {
        init();
        // Callers get the live list, so any change they make alters what next can return.
        return items;
    }

    public static void release(){
        // Needs the list to exist first, through an earlier next or Items call; otherwise items is
        // null here.
        items.clear();
        items = null;
    }


    private static int limit(){
        return items.size();
    }

    private static void init(){
        if(items != null) return;
        items = new  ArrayList<String>();
        items.add("Other");
        items.add("Car");
        items.add("Bus");
        items.add("Box");
        items.add("Plant");
        items.add("Table");
        items.add("Chair");
        items.add("Closet");
        items.add("Book");
        items.add("Board");
        items.add("Laptop");
        items.add("Printer");
        items.add("TV");
        items.add("AC");
        items.add("Sofa");
        items.add("IT equipment");
        items.add("Machine");
    }
}
