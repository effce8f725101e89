/*
 * Renders a QueryBuilder's collected clauses into one SQL string for Query.
 */
package com.valrotia.database.src.query;

public interface CommandInterface {
    String build(QueryBuilder queryBuilder);
}
