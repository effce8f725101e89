/*
 * Persists recordings in one SQLite table through SQLiteOpenHelper. Each write serialises the
 * whole Recording with Gson into the data column and copies mobilenumber, status and start time
 * into their own columns, so lookups, counting and ordering run in SQL. Every read goes through
 * query, which parses each row's JSON back and then sets the id from the row key. deleteRecording
 * reads the stored row before deleting it, so it can still find the audio file.
 */
package com.almerel.pakistan.callrecorder.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of the phone's recordings. Each row keeps the whole recording as JSON, next to the
 * columns it is looked up and ordered by.
 */
public class RepositoryImpl extends SQLiteOpenHelper implements Repository {
    private static final String TABLE = "recordings";
    /**
     * Rows with the same start time fall back to the newer row id, so the list order is always
     * fixed.
     */
    private static final String ORDER = "start_time DESC, id DESC";
    private final Gson gson = new Gson();

    public RepositoryImpl(Context context, String dbname) {
        // Schema version 1; raising it makes the platform call onUpgrade on the existing file.
        super(context, dbname, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, mobilenumber TEXT,"
                + " status TEXT, start_time INTEGER, data TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rebuilds the table empty, so every stored recording is lost on any version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    private ContentValues values(Recording recording) {
        ContentValues values = new ContentValues();
        values.put("mobilenumber", recording.mobilenumber);
        values.put("status", recording.status);
        values.put("start_time", recording.startTimestamp);
        // The id field goes into the JSON as it stands, but query replaces it with the row key on
        // read, so the JSON copy never decides the id.
        values.put("data", gson.toJson(recording));
        return values;
    }

    private List<Recording> query(String selection, String... args) {
        List<Recording> list = new ArrayList<>();
        // try-with-resources closes the cursor even when Gson throws on a malformed row.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "data"}, selection, args,
                null, null, ORDER)) {
            while (cursor.moveToNext()) {
                Recording recording = gson.fromJson(cursor.getString(1), Recording.class);
                recording.id = cursor.getLong(0);
                list.add(recording);
            }
        }
        return list;
    }

    @Override
    public void addRecording(Recording recording) {
        // insertOrThrow throws SQLException on failure rather than returning -1, so id is set only
        // to a real row key.
        recording.id = getWritableDatabase().insertOrThrow(TABLE, null, values(recording));
    }

    @Override
    public void updateRecording(Recording recording) {
        // Matches on the id alone; an id with no row updates nothing and reports no error.
        getWritableDatabase().update(TABLE, values(recording), "id = ?",
                new String[]{String.valueOf(recording.id)});
    }

    @Override
    public void deleteRecording(Recording recording) {
        // The stored path is the local file; the given copy may already carry the server's path.
        Recording stored = getlatestrecording(recording.id);
        // The stored copy must be read before this delete, because afterwards getlatestrecording
        // returns null and the file path would be lost.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(recording.id)});
        if (stored != null && stored.path != null) {
            new File(stored.path).delete();
        }
    }

    @Override
    public Recording getlatestrecording(long id) {
        List<Recording> list = query("id = ?", String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<Recording> getRecordings(String mobilenumber) {
        // String.valueOf turns a null number into the text "null", so it matches rows stored with
        // that text, not rows whose column is NULL.
        return query("mobilenumber = ?", String.valueOf(mobilenumber));
    }

    @Override
    public List<Recording> getAllRecordings() {
        return query(null);
    }

    @Override
    public int gettotalincomingrecord() {
        // Counts in SQL without loading any rows; the long count is narrowed to int.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "status = ?",
                new String[]{"F"});
    }
}
