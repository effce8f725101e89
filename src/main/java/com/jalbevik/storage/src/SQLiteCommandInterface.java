/*
 * Turns a QueryBuilder's clause lists into one SQLite select statement by joining the clause
 * strings in SQL order: select, from, join, where, group by, having, order by, limit. Each helper
 * reads the builder that build stores in a field, so the helpers are valid only during a build
 * call, and one instance cannot serve overlapping builds. An empty clause list gives an empty
 * string, except for select and from, which are always emitted.
 */
package com.jalbevik.storage.src;

import com.valrotia.collection.src.ArrayList;
import com.valrotia.database.src.query.CommandInterface;
import com.valrotia.database.src.query.QueryBuilder;

class SQLiteCommandInterface implements CommandInterface {

    private QueryBuilder queryBuilder;

    @Override
    public String build(QueryBuilder queryBuilder) {
        this.queryBuilder = queryBuilder;
        return createSelect() + createFrom() + createJoin() + createWhere() + createGroupBy() + createHaving() + createOrderBy() + createLimit();
    }

    private String createLimit() {
        // A limit of zero or less means no limit clause, e.g. 10 gives " limit 10".
        return  queryBuilder.getLimit() > 0 ? " limit " + queryBuilder.getLimit() : "";
    }

    /**
     * Appends the separator after every part, then drops the last character only if it is a comma,
     * e.g. [a, b] with ',' gives "a,b".
     */
    private String implode(ArrayList<String> parts , char chr){
        if(parts.size() == 0) return "";
        StringBuilder builder = new StringBuilder();
        for(String s : parts){
            builder.append(s);
            builder.append(chr);
        }
        if(builder.lastIndexOf(",") == builder.length() - 1) builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    private String createSelect() {

        ArrayList<String> selects = queryBuilder.getSelectFields();
        StringBuilder query = new StringBuilder("select ");
        boolean hasField = false;

        if (queryBuilder.getIsDistinct()) {
            query.append("distinct ");
        }
        // Each focus table becomes "t.*," and the last comma is dropped only when no explicit
        // fields follow; otherwise it separates the two lists, e.g. focus [u] with fields [name]
        // gives "select u.*,name".
        if (queryBuilder.getFocus() != null) {
            for (String s : queryBuilder.getFocus()) {
                query.append(s);
                query.append('.');
                query.append('*');
                query.append(',');
                hasField = true;
            }
            if (hasField && selects.size() == 0)
                query.deleteCharAt(query.length() - 1);
        }
        query.append(implode(selects, ','));
        hasField = hasField || selects.size() > 0;

        // With no focus and no fields the query selects everything: "select * ".
        if (!hasField) {
            query.append('*');
            query.append(' ');
        }
        return query.toString();
    }

    private String createFrom() {
        ArrayList<String> from = queryBuilder.getFromFields();
        // The from clause is always emitted, even when the table list is empty.
        return " from " + implode(from, ',');
    }

    private String createJoin() {
        ArrayList<String> joins = queryBuilder.getJoinFields();
        if(joins.size() == 0) return "";
        StringBuilder query = new StringBuilder();
        // Each join is wrapped in spaces and the final space is removed, e.g. [join a on x] gives
        // " join a on x".
        for(String join : joins){
            query.append(" ");
            query.append(join);
            query.append(' ');
        }
        query.deleteCharAt(query.length() - 1);
        return query.toString();
    }

    private String createWhere() {
        ArrayList<String> where = queryBuilder.getWhereFields();
        if(where.size() == 0) return "";
        StringBuilder builder = new StringBuilder(" where ");
        String implodes = " and ";
        for(String s : where){
            builder.append(s).append(implodes);
        }
        // Deletes the trailing " and " except its last character, so [a, b] gives " where a and b
        // " with one space left before the next clause.
        builder.delete(builder.length()-implodes.length() , builder.length()-1);
        return builder.toString();
    }

    private String createGroupBy() {
        ArrayList<String> group = queryBuilder.getGroupByFields();
        if(group.size() == 0) return "";
        return " group by " + implode(group, ',');
    }

    private String createHaving() {
        ArrayList<String> having = queryBuilder.getHavingFields();
        if(having.size() == 0) return "";
        StringBuilder builder = new StringBuilder(" having ");
        String implodes = " and ";
        for(String s : having){
            builder.append(s).append(implodes);
        }
        // Same trimming as in where: conditions are joined with and, keeping one trailing space.
        builder.delete(builder.length() - implodes.length() , builder.length()-1);
        return builder.toString();
    }

    private String createOrderBy() {
        ArrayList<String> order = queryBuilder.getOrderByFields();
        if(order.size() == 0) return "";
        // Terms are comma-joined as given, e.g. [a, b desc] gives " order by a,b desc".
        return " order by " + implode(order, ',');
    }
}
