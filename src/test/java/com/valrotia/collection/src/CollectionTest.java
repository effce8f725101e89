/*
 * Unit tests for this package's own list types. The unqualified ArrayList resolves to the
 * same-package class, not java.util's, which is written out in full where it is meant. The first
 * two tests cover the list's query helpers, field-name lookups and random pick, and the third
 * covers an observable list that reports each add, remove and clear to a listener.
 */
package com.valrotia.collection.src;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class CollectionTest {

    /**
     * Row has only private fields and no getters, so the mapToInt and index calls below can reach
     * them only through the field names given as strings.
     */
    static class Row {
        private final String group;
        private final int n;

        Row(String group, int n) {
            this.group = group;
            this.n = n;
        }
    }

    @Test
    public void helpers() {
        ArrayList<Integer> list = new ArrayList<>();
        list.addAll(new Integer[]{1, 2, 3, 4, 5, 6, 7});
        // filter keeps the matching items in list order: of 1 to 7, the even ones are 2, 4 and 6.
        assertEquals(asList(2, 4, 6), list.filter(x -> x % 2 == 0));
        assertEquals(3, list.count(x -> x > 4));
        // split(3) cuts the seven items into chunks of three, so the last chunk holds just the one
        // item left over.
        assertEquals(asList(asList(1, 2, 3), asList(4, 5, 6), asList(7)), list.split(3));
        assertFalse(list.add(7, true));

        // map(name) and index(name) both read private fields
        ArrayList<Row> rows = new ArrayList<>();
        rows.addAll(new Row[]{new Row("a", 1), new Row("b", 2), new Row("a", 3)});
        assertEquals(asList(1, 2, 3), rows.mapToInt("n"));
        // index groups rows by the value of their group field, giving keys "a" and "b", and "a"
        // keeps its rows in list order, hence n values 1 and 3.
        HashMap<Object, ArrayList<Row>> groups = rows.index("group");
        assertEquals(2, groups.size());
        assertEquals(asList(1, 3), groups.get("a").mapToInt("n"));
    }

    @Test
    public void anyCanPickEveryItem() {
        ArrayList<Integer> list = new ArrayList<>();
        list.addAll(new Integer[]{1, 2});
        Set<Integer> picked = new HashSet<>();
        // Two hundred draws give each of the two items many chances, so the picked set is expected
        // to end up equal to the list's contents.
        for (int i = 0; i < 200; i++) picked.add(list.any());
        assertEquals(new HashSet<>(list), picked);
        // An empty list gives null rather than throwing.
        assertNull(new ArrayList<Integer>().any());
    }

    @Test
    public void observableListReportsChanges() {
        final List<String> log = new java.util.ArrayList<>();
        // Each callback is logged as a short string so the whole order can be checked with one
        // assertion.
        ObservableArrayList<String> list = new ObservableArrayList<>(new ListObservable<String>() {
            public void itemAdded(String item) { log.add("+" + item); }
            public void itemRemoved(String item) { log.add("-" + item); }
            public void listCleared() { log.add("cleared"); }
        });
        list.add("a");
        list.addAll(asList("b", "c"));
        list.remove("a");
        // After adding a, b, c and removing "a", the list is [b, c], so this removes "b"; removing
        // the absent "x" logs nothing, and the last remove(0) takes "c" and empties the list,
        // which is expected to log "-c" and then "cleared".
        list.remove(0);
        list.remove("x");
        list.remove(0);
        assertEquals(asList("+a", "+b", "+c", "-a", "-b", "-c", "cleared"), log);
    }
}
