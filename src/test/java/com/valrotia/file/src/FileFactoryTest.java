/*
 * Tests of FileFactory, which stores SCF entries in a file and reads them back. The tests cover
 * callback-based async save and load, a byte limit that clears the file once it is exceeded, and
 * two factories writing in turn to separate files. They also check that repeated loads do not
 * leave file descriptors open.
 */
package com.valrotia.file.src;

import com.valrotia.collection.src.ArrayList;
import com.valrotia.log.src.SCF;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;

import static java.util.Arrays.asList;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FileFactoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reduces loaded entries to their message strings so they can be compared with asList.
     */
    private static List<String> lines(ArrayList<SCF> items) {
        return items.map(SCF::msg);
    }

    @Test
    public void savesAsyncAndLoadsAtOnce() throws Exception {
        FileFactory<SCF> factory = new FileFactory<>(tmp.newFile(), 0, SCF.class);
        // One count per save callback: await returns false, failing the test, if either callback
        // has not run within 5 seconds.
        CountDownLatch saved = new CountDownLatch(2);
        factory.saveAsync(SCF.create("a"), v -> saved.countDown());
        factory.saveAsync(SCF.create("b"), v -> saved.countDown());
        assertTrue(saved.await(5, SECONDS));

        // the writer stays open for 300 ms after the last save, but each line is already in the file
        CompletableFuture<ArrayList<SCF>> loaded = new CompletableFuture<>();
        // loaded::complete passes the loaded list into the future, so get waits up to 5 seconds
        // for the callback.
        factory.loadAsync(loaded::complete);
        assertEquals(asList("a", "b"), lines(loaded.get(5, SECONDS)));
    }

    @Test
    public void switchingFilesKeepsBufferedLinesAndTheLimitClears() {
        // Neither file exists yet; both sit under the temporary folder, so they are removed after
        // the test.
        FileFactory<SCF> a = new FileFactory<>(tmp.getRoot().toPath().resolve("a").toFile(), 3, SCF.class);
        FileFactory<SCF> b = new FileFactory<>(tmp.getRoot().toPath().resolve("b").toFile(), 0, SCF.class);
        a.save(SCF.create("abcd"));
        b.save(SCF.create("y"));
        // a now holds 5 bytes, over its limit of 3, so it is cleared before "z" is appended
        a.save(SCF.create("z"));
        b.save(SCF.create("w"));
        assertEquals(asList("z"), lines(a.load()));
        // b still starts with "y" although a was written in between, so the two factories do not
        // disturb each other's files.
        assertEquals("y", b.load().first().msg());
    }

    @Test
    public void loadClosesTheFile() throws Exception {
        FileFactory<SCF> factory = new FileFactory<>(tmp.newFile(), 0, SCF.class);
        // /proc/self/fd lists one entry per descriptor this process holds open; on a system
        // without it, list() returns null and the test throws.
        File descriptors = new File("/proc/self/fd");
        int open = descriptors.list().length;
        for (int i = 0; i < 20; i++) factory.load();
        // Twenty loads that each kept a file open would add about twenty entries, and the margin
        // of 10 tolerates unrelated descriptors but not one left open per load.
        assertTrue(descriptors.list().length < open + 10);
    }
}
