/*
 * Tests of small helpers in com.valrotia.internal: a flag set, rounding, a date-time string, a
 * regex matcher, a normal-distribution estimator and a bounded random int. It also covers a task
 * observer that fires when all its slots are true, and a property that passes old and new values
 * to its listener.
 */
package com.valrotia.internal;

import com.valrotia.internal.properties.SimpleProperty;
import com.valrotia.internal.tools.Binary;
import com.valrotia.internal.tools.DateTools;
import com.valrotia.internal.tools.MathTools;
import com.valrotia.internal.tools.NormalEstimator;
import com.valrotia.internal.tools.Random;
import com.valrotia.internal.tools.RegExValidator;
import com.valrotia.internal.tools.TaskObserver;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InternalTest {

    @Test
    public void binaryFlags() {
        Binary flags = new Binary();
        flags.add(Binary.get(0));
        flags.add(Binary.get(2));
        assertTrue(flags.is(7));
        flags.remove(4);
        flags.remove(4);
        assertEquals(1, flags.type);
    }

    @Test
    public void numberAndTextTools() {
        // The delta of 0 demands the exact double 3.14 from rounding 3.14159 to two decimals.
        assertEquals(3.14, MathTools.round(3.14159, 2), 0);
        // now() is expected in the shape yyyy-MM-dd HH:mm:ss.
        assertTrue(DateTools.now().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(RegExValidator.match("ab", "AB"));
        assertFalse(RegExValidator.match("a", "ab"));

        // The eight values sum to 40, so the mean is 5; their squared deviations (9, 1, 1, 1, 0,
        // 0, 4, 16) sum to 32, and 32 / 8 = 4 gives a deviation of 2, so this expects division by
        // n (dividing by n − 1 would give about 2.14).
        NormalEstimator estimator = NormalEstimator.getNormalEstimator(asList(2.0, 4.0, 4.0, 4.0, 5.0, 5.0, 7.0, 9.0));
        assertEquals(5, estimator.mean(), 1e-9);
        assertEquals(2, estimator.standardDeviation(), 1e-9);
        assertTrue(estimator.isValid(7) && estimator.isValid(0));
        assertFalse(estimator.isValid(7.5));

        Set<Integer> drawn = new HashSet<>();
        // Over 200 draws, nextInt(3, 2) is expected to yield exactly the values 3 and 4, each at
        // least once.
        for (int i = 0; i < 200; i++) drawn.add(Random.nextInt(3, 2));
        assertEquals(new HashSet<>(asList(3, 4)), drawn);
    }

    @Test
    public void taskObserverFiresOnceAndPropertyReportsChanges() {
        final int[] fired = {0};
        // Two slots: the listener fires when slot 1 becomes true while slot 0 already is, so fired
        // is 1 at that point.
        TaskObserver observer = new TaskObserver(2);
        observer.setOnMaxedListener(v -> fired[0]++);
        observer.set(0, true);
        assertEquals(0, fired[0]);
        observer.set(1, true);
        observer.set(1, false);
        // Clearing slot 1 and then marking all slots true again leaves the count at 1, so the
        // listener is expected to fire only once per observer.
        observer.markAllAsTrue();
        assertEquals(1, fired[0]);

        final List<String> changes = new ArrayList<>();
        // Starting from null, opt gives its default, and the first change reports null as the old
        // value, which concatenation turns into "null".
        SimpleProperty<String> property = new SimpleProperty<>(null);
        property.setPropertyChangeListener((oldValue, newValue) -> changes.add(oldValue + ">" + newValue));
        assertEquals("def", property.opt("def"));
        property.set("a");
        property.set("b");
        assertEquals(asList("null>a", "a>b"), changes);
    }
}
