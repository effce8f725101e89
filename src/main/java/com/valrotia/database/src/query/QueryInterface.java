/*
 * Fluent contract for building a SELECT clause by clause; each method returns the builder so that
 * calls chain, and QueryBuilder narrows the return type to itself.
 */
package com.valrotia.database.src.query;

public interface QueryInterface {
   QueryInterface select(String fields);
    QueryInterface distinct();
    QueryInterface from(String table);
    QueryInterface join(String type, String table, String on);
    QueryInterface where(String condition);
    QueryInterface having(String condition);
    QueryInterface groupBy(String fields);
    QueryInterface limit(int value);
    QueryInterface focus(String table);
    QueryInterface orderBy(String fields);
}
