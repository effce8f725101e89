/*
 * Contract for a query result that callers read through typed getters by column name and walk with
 * moveToFirst, moveToNext or foreach; QueryBuilder and Migration close each cursor after use.
 */
package com.valrotia.database.src.internal;

import com.valrotia.interfaces.Action;

public interface Cursor {
    void close();

    boolean isEmpty();

    int size();

    String getString(String columnName);

    boolean getBool(String columnName);

    int getInt(String columnName);

    long getLong(String columnName);

    float getFloat(String columnName);

    double getDouble(String columnName);

    int getColumnIndex(String columnName);

    String[] getColumnNames();

    boolean moveToFirst();

    boolean moveToNext();

    void foreach(Action<Cursor> action);
}
