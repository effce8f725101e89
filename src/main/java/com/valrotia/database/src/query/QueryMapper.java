/*
 * Converts the cursor's current row into one T; QueryBuilder's all and one call it for each row
 * they return.
 */
package com.valrotia.database.src.query;

import com.valrotia.database.src.internal.Cursor;

public interface QueryMapper<T> {
    T map(Cursor cursor);
}
