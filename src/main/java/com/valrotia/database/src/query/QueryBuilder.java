/*
 * Collects the parts of a SELECT as text fragments and hands them, through Query, to a
 * CommandInterface that turns them into SQL. Each clause method appends to a list kept under the
 * clause name in query, so repeated calls add fragments in call order, while distinct and limit
 * are plain fields. The getters give the command interface read access to those lists. Running it
 * needs a DatabaseHelper, set by withDatabase or passed to createCommand, and all or one also need
 * a QueryMapper to turn rows into objects.
 */
package com.valrotia.database.src.query;

import com.valrotia.collection.src.ArrayList;
import com.valrotia.collection.src.HashMap;
import com.valrotia.database.src.DatabaseHelper;
import com.valrotia.database.src.internal.Cursor;
import com.valrotia.interfaces.Action;
import com.valrotia.internal.Optional;

public class QueryBuilder implements QueryInterface {
    private DatabaseHelper databaseHelper;
    private QueryMapper queryMapper;
    private boolean isDistinct = false;
    /**
     * Zero by default; how zero is rendered is left to the command interface.
     */
    private int limit = 0;
    /**
     * Keys used: select, from, join, where, having, groupBy, orderBy, focus.
     */
    public HashMap<String, ArrayList<String>> query = new HashMap<>();

    public QueryBuilder withDatabase(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
        return this;
    }

    public QueryBuilder withMapper(QueryMapper queryMapper) {
        this.queryMapper = queryMapper;
        return this;
    }


    /**
     * Creates the list on a clause's first use, so later calls only append to it.
     */
    private void add(String field, String item) {
        if (!query.containsKey(field))
            query.put(field, new ArrayList<String>());

        query.get(field).add(item);
    }

    @Override
    public QueryBuilder select(String fields) {
        // A null field list becomes *.
        add("select", fields == null ? "*" : fields);
        return this;
    }

    @Override
    public QueryBuilder distinct() {
        isDistinct = true;
        return this;
    }


    @Override
    public QueryBuilder from(String table) {
        add("from", table);
        return this;
    }

    @Override
    public QueryBuilder join(String type, String table, String on) {
        // For example, join("left", "b", "a.id = b.aid") stores left join b on a.id = b.aid.
        add("join", type + " join " + table + " on " + on);
        return this;
    }

    @Override
    public QueryBuilder where(String condition) {
        add("where", condition);
        return this;
    }

    /**
     * For example, where("name", "O'Hara") adds the condition name='O''Hara'; a null value becomes
     * the text null inside quotes.
     */
    public QueryBuilder where(String field, Object equal) {
        // quotes in the value are doubled so it stays a single string literal
        return where(field + "='" + String.valueOf(equal).replace("'", "''") + "'");
    }

    @Override
    public QueryBuilder having(String condition) {
        add("having", condition);
        return this;
    }

    @Override
    public QueryBuilder groupBy(String fields) {
        add("groupBy", fields);
        return this;
    }

    @Override
    public QueryBuilder limit(int value) {
        limit = value;
        return this;
    }

    @Override
    public QueryBuilder focus(String table) {
        add("focus", table);
        return this;
    }

    @Override
    public QueryBuilder orderBy(String fields) {
        add("orderBy", fields);
        return this;
    }

    /**
     * An absent clause yields a fresh empty list that is not stored, so adding to it does not
     * change the query.
     */
    public ArrayList<String> opt(String field) {
        if (query.containsKey(field))
            return query.get(field);
        return new ArrayList<>();
    }

    public boolean getIsDistinct() {
        return isDistinct;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Reads the map directly instead of going through opt, so an absent focus clause is not turned
     * into an empty list.
     */
    public ArrayList<String> getFocus() {
        return query.get("focus");
    }

    public ArrayList<String> getSelectFields() {
        return opt("select");
    }

    public ArrayList<String> getFromFields() {
        return opt("from");
    }

    public ArrayList<String> getGroupByFields() {
        return opt("groupBy");
    }

    public ArrayList<String> getHavingFields() {
        return opt("having");
    }


    public ArrayList<String> getJoinFields() {
        return opt("join");
    }

    public ArrayList<String> getOrderByFields() {
        return opt("orderBy");
    }

    public ArrayList<String> getWhereFields() {
        return opt("where");
    }


    /**
     * Uses the given helper and ignores any helper set through withDatabase.
     */
    public Query createCommand(DatabaseHelper databaseHelper) {
        return new Query(this, databaseHelper);
    }

    public Query createCommand() {
        if (databaseHelper == null)
            throw new RuntimeException("database adapter not specified");
        return new Query(this, databaseHelper);
    }

    public Cursor execute() {
        return createCommand().execute();
    }

    /**
     * Maps every row through queryMapper into a list presized to the row count, then closes the
     * cursor.
     */
    public <T> ArrayList<T> all() {
        if (queryMapper == null)
            throw new RuntimeException("execute query with mapper first");
        Cursor cursor = execute();
        final ArrayList<T> list = new ArrayList<>(cursor.size());
        cursor.foreach(new Action<Cursor>() {
            @Override
            public void action(Cursor cursor) {
                list.add((T) queryMapper.map(cursor));
            }
        });
        cursor.close();
        return list;
    }

    /**
     * Maps only the first row and ignores any further rows. An empty result gives an Optional
     * holding null, and both paths close the cursor.
     */
    public <T> Optional<T> one() {
        if (queryMapper == null)
            throw new RuntimeException("execute query with mapper first");
        Cursor cursor = execute();
        if (cursor.isEmpty()) {
            cursor.close();
            return new Optional<>(null);
        }
        cursor.moveToFirst();
        T result = (T) queryMapper.map(cursor);
        cursor.close();
        return new Optional<>(result);
    }
}
