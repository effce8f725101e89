/*
 * Binds a QueryBuilder to a helper's command interface and executor. rawSql renders the SQL
 * through the command interface once and caches it, and execute runs that SQL to obtain a cursor.
 */
package com.valrotia.database.src.query;

import com.valrotia.database.src.DatabaseHelper;
import com.valrotia.database.src.internal.Cursor;
import com.valrotia.database.src.internal.SQLExecutor;

public class Query {
    private String raw;
    private QueryBuilder queryBuilder;
    private CommandInterface commandInterface;
    private SQLExecutor executor;


    Query(QueryBuilder queryBuilder, DatabaseHelper databaseHelper) {
        this.queryBuilder = queryBuilder;
        this.commandInterface = databaseHelper.getCommandInterface();
        this.executor = databaseHelper.executor();
    }

    public Cursor execute() {
        return executor.query(rawSql());
    }

    public String rawSql() {
        // Built on first use only; changes made to the builder afterwards are not reflected in
        // this query.
        if (raw == null) {
            raw = commandInterface.build(queryBuilder);
        }
        return raw;
    }
}
