/*
 * Draws 3000 values from ItemGenerator and NameGenerator and expects every entry of each one's
 * Items() to appear, with nothing outside those lists.
 */
package com.valrotia.mock.src;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;

public class GeneratorsTest {

    @Test
    public void generatorsCanPickEveryItem() {
        Set<String> items = new HashSet<>();
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 3000; i++) {
            items.add(ItemGenerator.next());
            names.add(NameGenerator.next());
        }
        assertEquals(new HashSet<>(ItemGenerator.Items()), items);
        assertEquals(new HashSet<>(NameGenerator.Items()), names);
    }
}
