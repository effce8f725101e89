/*
 * Small stand-in for Firebase Storage (com.google.firebase.storage), written for this project; not the library
 * itself. Holds only the members the app uses; uploaded files are kept in the app's own storage.
 */
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Copies a file into the storage: a Task-like object (Firebase's is a Task) with the listeners the app adds. The
 * copy runs on the main thread once the code that made the task has returned, so listeners added right after
 * putFile see every event; progress is reported after each block copied. Success and failure listeners run on the
 * main thread. A copy never pauses, so paused listeners are never called.
 */
public class UploadTask {
    private static final int BLOCK = 256 * 1024;
    private final TaskCompletionSource<TaskSnapshot> source = new TaskCompletionSource<>();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new CopyOnWriteArrayList<>();

    public static class TaskSnapshot {
        private final long bytesTransferred, totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        /** The size of the file, or -1 when it is not known in advance. */
        public long getTotalByteCount() {
            return totalByteCount;
        }
    }

    UploadTask(Context context, Uri uri, File target) {
        new Handler(Looper.getMainLooper()).post(() -> copy(context, uri, target));
    }

    private void copy(Context context, Uri uri, File target) {
        File tmp = new File(target.getPath() + ".part");
        boolean isFile = "file".equals(uri.getScheme());
        long total = isFile ? new File(uri.getPath()).length() : -1L;
        long done = 0;
        try {
            target.getParentFile().mkdirs();
            try (InputStream in = isFile ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(tmp)) {
                if (in == null) {
                    throw new IOException("Cannot open " + uri);
                }
                byte[] buffer = new byte[BLOCK];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    TaskSnapshot progress = new TaskSnapshot(done, total);
                    for (OnProgressListener<? super TaskSnapshot> l : progressListeners) {
                        l.onProgress(progress);
                    }
                }
            }
            if (!tmp.renameTo(target)) {
                throw new IOException("Could not store " + target);
            }
            source.setResult(new TaskSnapshot(done, total < 0 ? done : total));
        } catch (IOException | RuntimeException e) {
            tmp.delete();
            source.setException(e instanceof IOException ? e : new IOException(e));
        }
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    public UploadTask addOnPausedListener(OnPausedListener<? super TaskSnapshot> listener) {
        return this;
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }
}
