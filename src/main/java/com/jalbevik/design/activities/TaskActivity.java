/*
 * Runs the subclass's tasks on one background thread each time the activity resumes. The list is
 * fetched once in onCreate and queued in order on every onResume. A UIRunnable is queued as a step
 * that posts it to the UI thread, so it is posted only after the tasks before it have finished.
 */
package com.jalbevik.design.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valrotia.interfaces.UIRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class TaskActivity extends AppCompatActivity {
    private Runnable[] runnables;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runnables = tasks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume queues the whole list again, so the tasks repeat after each return to the
        // activity.
        execute(0);
    }

    private void execute(int pos) {
        for (int p = pos; p < runnables.length; p++) {
            Runnable task = runnables[p];
            execute(task);
        }
    }

    private void execute(final Runnable runnable) {
        try {
            if (runnable instanceof UIRunnable) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(runnable);
                    }
                });
            } else {
                executor.execute(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Queued tasks still run; the worker thread then ends.
        executor.shutdown();
        super.onDestroy();
    }

    public abstract Runnable[] tasks();
}
