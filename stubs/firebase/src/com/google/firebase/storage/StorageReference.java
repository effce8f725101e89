/*
 * Small stand-in for Firebase Storage (com.google.firebase.storage), written for this project; not the library
 * itself. Holds only the members the app uses; uploaded files are kept in the app's own storage.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

/** A file (or folder) in the storage, by its path below the top. */
public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** The reference at the given path below this one ("a/b" goes two levels down). */
    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) {
                sb.append(sb.length() > 0 ? "/" : "").append(part);
            }
        }
        return new StorageReference(storage, sb.toString());
    }

    private File file() {
        return new File(storage.root, path);
    }

    /** Copies the content at the Uri (a file: or content: Uri) to this path; see UploadTask. */
    public UploadTask putFile(Uri uri) {
        return new UploadTask(storage.context, uri, file());
    }

    /** The Uri of the stored file; fails when nothing was stored here. Listeners run on the main thread. */
    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }
}
