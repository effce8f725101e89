/*
 * Contract for a table-backed store of T values: table and id column names, the create statement,
 * row conversion through getContentValues and mapper, and count, existence, listing, insert,
 * update and delete operations.
 */
package com.valrotia.database.src.internal;

import com.valrotia.database.src.SQLValues;
import com.valrotia.database.src.query.QueryMapper;

import java.util.ArrayList;

public interface IDatabaseEntity<T> {
    String getTableName();

    String getIdColumnName();

    int getId(T t);

    String createStatement();

    void showData();

    void clear();


    int count();

    SQLValues getContentValues(T t);

    QueryMapper<T> mapper();

    boolean isExist(long id);

    boolean isEmpty();

    boolean isExist(T t);

    ArrayList<T> getAllItem();

    long insert(T t);

    int update(T t);

    void delete(T t);
}
