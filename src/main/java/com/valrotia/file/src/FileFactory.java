/*
 * Stores IConverter objects as lines of a text file and reads them back. One static FileWriter is
 * shared by all instances and reused while saves target the same path. It is closed by a timer 300
 * ms after the last save. The static lock mlock guards the writer and every create, clear, append
 * and read. The async variants run save and load on one shared single-thread executor, so they run
 * in the order they were queued, and then hand the outcome to a callback.
 */
package com.valrotia.file.src;

import com.valrotia.collection.src.ArrayList;
import com.valrotia.interfaces.Action;
import com.valrotia.interfaces.ActionExecutor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileFactory<T extends IConverter> implements IFileFactory<T> {

    /**
     * Created on the first async call and shared by all instances; its single thread serialises
     * queued saves and loads.
     */
    private static ExecutorService executor;
    /**
     * Absolute path of the file fileWriter appends to; fileSave compares against it to decide
     * whether to switch writers.
     */
    private static String fileName;
    private static FileWriter fileWriter;
    private static final Object mlock = new Object();
    private static Timer closeScheduler;
    /**
     * Set to true, so log prints every step to standard output.
     */
    private static boolean _mode_debug = true;

    protected File file;
    /**
     * Size threshold in bytes that triggers a clear before saving; 0 turns the check off.
     */
    private int limit;
    private Class<T> clz;


    public FileFactory(File file, int limit, Class<T> clz) {
        this.file = file;
        this.limit = limit;
        this.clz = clz;
        checkFile();
    }

    private static ExecutorService getExecutor() {

        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }

        return executor;
    }

    private static void fileSave(File file, String message) throws IOException {
        log("saving");

        // The lock spans the check, the switch and the append, so another save or the close timer
        // cannot open a second writer or close this one in between.
        synchronized (mlock) {
            if (fileWriter == null) {
                log("creating file writer");
                fileWriter = new FileWriter(file, true);
                fileName = file.getAbsolutePath();
            }
            // The writer is reused while saves target the same path; a new path closes it, so its
            // buffered lines reach their file, and opens a fresh appending writer.
            if (!file.getAbsolutePath().equals(fileName)) {
                log("file writer changed or closed");
                fileWriter.close();
                fileWriter = new FileWriter(file, true);
                fileName = file.getAbsolutePath();
            }
            log("appending message");
            fileWriter.append(message);
            // Flushed at once, so a load or the size limit sees the line before the writer closes.
            fileWriter.flush();
        }

        // Each save re-arms the timer, so the writer stays open through a burst of saves and
        // closes 300 ms after the last one.
        scheduleClose();
    }

    /**
     * Flushes and closes under the lock, then nulls the writer so the next save opens a fresh one.
     */
    private static void fileClose() throws IOException {
        if (fileWriter != null) {
            log("closing");
            synchronized (mlock) {
                fileWriter.flush();
                fileWriter.close();
                fileWriter = null;
            }
        }
    }

    private static void scheduleClose() {
        log("scheduling close");
        // Cancelling the pending timer leaves only the latest schedule to fire; each Timer runs on
        // its own thread.
        if (closeScheduler != null) {
            closeScheduler.cancel();
        }
        closeScheduler = new Timer();
        closeScheduler.schedule(new TimerTask() {

            @Override
            public void run() {
                try {
                    fileClose();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 300);
    }

    private static void log(String msg) {
        if (_mode_debug) {
            System.out.println("file_factory: " + msg);
        }
    }

    /**
     * Creates an empty file if none exists; failure becomes an unchecked exception, so the
     * constructor fails too.
     */
    private void checkFile() {
        if (!file.exists()) {
            try {
                synchronized (mlock) {
                    file.createNewFile();
                }
            } catch (IOException e) {
                throw new RuntimeException("can't create new file", e);
            }
        }
    }

    @Override
    public void clear() {
        try {
            synchronized (mlock) {
                // A PrintWriter opened on a File truncates it to zero length before anything is
                // printed.
                PrintWriter writer = new PrintWriter(file);
                writer.print("");
                writer.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void save(T data) {
        try {
            log("request save");
            checkFile();

            // Example: with limit 1000 and a 1200-byte file, the file is cleared and the new line
            // becomes its only content. A file of exactly 1000 bytes is kept, since the test is
            // strictly greater. The check runs before appending, so the file can pass the limit by
            // one line.
            if (limit != 0 && file.length() > limit) {
                clear();
            }

            // One object per line; any exception is printed rather than thrown, so callers cannot
            // tell that a save failed.
            fileSave(file, data.generateString() + "\n");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ArrayList<T> load() {
        log("loading data from file");
        ArrayList<T> list = new ArrayList<>();
        try {
            synchronized (mlock) {
                // The lock is held for the whole read, so no save can append partway through.
                Scanner scanner = new Scanner(file);

                while (scanner.hasNextLine()) {
                    String line = scanner.nextLine();
                    // A fresh instance per line, built with the default constructor, acts as the
                    // parser for that line; its result is cast to T.
                    T t = create(clz);
                    list.add((T) t.createFromString(line));
                }
                scanner.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return list;
    }

    @Override
    public void saveAsync(T data, Action<Void> done) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // done is called even when save failed, because save swallows its exceptions.
                save(data);
                ActionExecutor.fire(done, null);
            }
        });
    }

    @Override
    public void loadAsync(Action<ArrayList<T>> result) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The callback runs on the executor thread, not on the caller's thread.
                ActionExecutor.fire(result, load());
            }
        });
    }

    /**
     * Class.newInstance needs an accessible no-argument constructor; any failure is rethrown
     * unchecked with the class name.
     */
    T create(Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("missing default constructor of " + clazz.getSimpleName(), e);
        }
    }


}
