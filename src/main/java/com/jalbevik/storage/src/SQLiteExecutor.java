package com.jalbevik.storage.src;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrotia.database.src.SQLValues;
import com.valrotia.database.src.internal.Cursor;
import com.valrotia.database.src.internal.SQLExecutor;
import com.valrotia.interfaces.Action;

import java.util.Map;

/**
 * Runs valrotia's SQL on the helper's writable database. Values are bound as parameters, and
 * booleans are stored as 1 and 0.
 */
public class SQLiteExecutor implements SQLExecutor {
    private final SQLiteOpenHelper helper;

    public SQLiteExecutor(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    private SQLiteDatabase database() {
        return helper.getWritableDatabase();
    }

    @Override
    public void beginTransaction() {
        database().beginTransaction();
    }

    @Override
    public void endTransaction() {
        database().endTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        database().setTransactionSuccessful();
    }

    @Override
    public void exec(String sql) {
        database().execSQL(sql);
    }

    @Override
    public int update(String table, SQLValues values, String where) {
        return database().update(table, contentValues(values), where, null);
    }

    /**
     * A null where deletes every row.
     */
    @Override
    public int delete(String table, String where) {
        return database().delete(table, where, null);
    }

    /**
     * Returns the new row id, or -1 when the insert failed.
     */
    @Override
    public long insert(String table, SQLValues values) {
        return database().insert(table, null, contentValues(values));
    }

    @Override
    public Cursor query(String sql) {
        return new RowCursor(database().rawQuery(sql, null));
    }

    @Override
    public boolean tableExists(String tableName) {
        android.database.Cursor cursor = database().rawQuery(
                "select 1 from sqlite_master where type = 'table' and name = ?", new String[]{tableName});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    private static ContentValues contentValues(SQLValues values) {
        ContentValues content = new ContentValues();
        for (Map.Entry<String, Object> entry : values.values().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                content.put(key, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                content.put(key, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                content.put(key, ((Number) value).longValue());
            } else {
                content.put(key, (String) value);
            }
        }
        return content;
    }

    /**
     * Sits on the first row from the start, so a single-row result (e.g. a count) is read
     * without moving. Reading a column the result does not have throws IllegalArgumentException.
     */
    private static class RowCursor implements Cursor {
        private final android.database.Cursor cursor;

        RowCursor(android.database.Cursor cursor) {
            this.cursor = cursor;
            cursor.moveToFirst();
        }

        @Override
        public void close() {
            cursor.close();
        }

        @Override
        public boolean isEmpty() {
            return cursor.getCount() == 0;
        }

        @Override
        public int size() {
            return cursor.getCount();
        }

        private int column(String columnName) {
            return cursor.getColumnIndexOrThrow(columnName);
        }

        @Override
        public String getString(String columnName) {
            return cursor.getString(column(columnName));
        }

        @Override
        public boolean getBool(String columnName) {
            return cursor.getInt(column(columnName)) == 1;
        }

        @Override
        public int getInt(String columnName) {
            return cursor.getInt(column(columnName));
        }

        @Override
        public long getLong(String columnName) {
            return cursor.getLong(column(columnName));
        }

        @Override
        public float getFloat(String columnName) {
            return cursor.getFloat(column(columnName));
        }

        @Override
        public double getDouble(String columnName) {
            return cursor.getDouble(column(columnName));
        }

        @Override
        public int getColumnIndex(String columnName) {
            return cursor.getColumnIndex(columnName);
        }

        @Override
        public String[] getColumnNames() {
            return cursor.getColumnNames();
        }

        @Override
        public boolean moveToFirst() {
            return cursor.moveToFirst();
        }

        @Override
        public boolean moveToNext() {
            return cursor.moveToNext();
        }

        @Override
        public void foreach(Action<Cursor> action) {
            if (cursor.moveToFirst()) {
                do {
                    action.action(this);
                } while (cursor.moveToNext());
            }
        }
    }
}
