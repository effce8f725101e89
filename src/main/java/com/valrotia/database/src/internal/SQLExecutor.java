/*
 * Database access used by DatabaseHelper, Migration and Query: raw statements, table-level insert,
 * update and delete, cursor queries, table existence checks and transaction control.
 */
package com.valrotia.database.src.internal;

import com.valrotia.database.src.SQLValues;

public interface SQLExecutor {

    void beginTransaction();

    void endTransaction();

    void setTransactionSuccessful();

    void exec(String SQL) ;

    int update(String table,SQLValues contentValues, String where);

    int delete(String table,String where);

    long insert(String table, SQLValues contentValues);

    Cursor query(String sql) ;

    boolean tableExists(String tableName);
}
