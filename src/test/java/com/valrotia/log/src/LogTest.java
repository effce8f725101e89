/*
 * Tests of the logging classes. A LogFactory subclass is exercised with a recording IFileFactory
 * and with no file factory at all. The test also checks how LoggerInstance formats its message and
 * exception text, and what SystemLogger prints to System.out.
 */
package com.valrotia.log.src;

import com.valrotia.collection.src.ArrayList;
import com.valrotia.file.src.IFileFactory;
import com.valrotia.interfaces.Action;
import com.valrotia.log.src.logger.SystemLogger;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LogTest {

    /**
     * Every level method ignores the tag and the throwable and passes the entry to
     * LogFactory.save.
     */
    static class Log extends LogFactory<SCF> {
        Log(IFileFactory<SCF> fileFactory) { super(fileFactory); }
        public void e(String tag, SCF o) { save(o); }
        public void e(String tag, SCF o, Throwable t) { save(o); }
        public void i(String tag, SCF o) { save(o); }
        public void v(String tag, SCF o) { save(o); }
    }

    @Test
    public void logFactorySavesEntriesAndLoggersFormatThem() {
        final List<String> saved = new java.util.ArrayList<>();
        // Only saveAsync records anything, so the expected list shows LogFactory.save writing
        // through saveAsync, not through the synchronous save.
        new Log(new IFileFactory<SCF>() {
            public void clear() {}
            public void save(SCF data) {}
            public ArrayList<SCF> load() { return null; }
            public void saveAsync(SCF data, Action<Void> done) { saved.add(data.msg()); }
            public void loadAsync(Action<ArrayList<SCF>> result) {}
        }).i("tag", SCF.create("%d%%", 5));
        // With a null file factory, logging is expected to complete without throwing and to store
        // nothing.
        new Log(null).i("tag", SCF.create("off"));
        assertEquals(asList("5%"), saved);

        // "%d%%" with 5 formats to "5%".
        assertEquals("5%", new LoggerInstance("t", "%d%%", 5).msg);
        // With a Throwable as the last argument, "100%" comes back unchanged, so the text is not
        // treated as a format string here.
        LoggerInstance failure = new LoggerInstance("t", "100%", new IllegalStateException("boom"));
        assertEquals("100%", failure.msg);
        assertTrue(failure.hasException() && failure.exception.contains("IllegalStateException: boom"));
        // The exception text names the class and message but holds no newline, so it stays on one
        // line.
        assertFalse(failure.exception.contains("\n"));
        // The cast selects the constructor taking a Throwable; a null throwable means hasException
        // is false.
        assertFalse(new LoggerInstance("t", "m", (Throwable) null).hasException());

        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Autoflush makes println reach the buffer at once; the finally block restores System.out
        // even if log throws, so later output does not land in the buffer.
        System.setOut(new PrintStream(captured, true));
        try {
            new SystemLogger().log("entry");
        } finally {
            System.setOut(out);
        }
        assertEquals("entry" + System.lineSeparator(), captured.toString());
    }
}
