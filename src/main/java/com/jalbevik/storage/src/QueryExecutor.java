/*
 * Runs raw SQL against the application's database and maps the result rows onto Java objects by
 * reflection. Writes go straight to execSQL. Reads take one of two paths: a single-value type, as
 * judged by ReflectionTools, gives one value per row from the first column, while any other class
 * gets a new instance per row, with each declared field not marked Ignore filled from the column
 * of the same name. execute wraps executeThrowException, logging any failure and returning an
 * empty list.
 */
package com.jalbevik.storage.src;

import android.database.Cursor;
import android.util.Log;

import com.jalbevik.entity.src.ApplicationAdapter;
import com.valrotia.collection.src.ArrayList;
import com.valrotia.database.src.annotations.Ignore;
import com.valrotia.internal.tools.ReflectionTools;

import java.lang.reflect.Field;
import java.util.UnknownFormatConversionException;

public class QueryExecutor {

    public static void write(String raw){
       // execSQL returns no rows, so this is for statements whose results are not needed.
       ApplicationAdapter.database().getWritableDatabase().execSQL(raw);
    }

    public static <T> ArrayList<T> execute(String raw, Class<T> clz) {

        try {
            return executeThrowException(raw , clz);
        } catch (Exception e) {
            Log.e("QueryExecutor", e.getMessage(), e);
        }

        // An empty list means either no rows or a logged failure; the caller cannot tell the two
        // apart.
        return new ArrayList<>();
    }

    public static <T> ArrayList<T> executeThrowException(String raw, Class<T> clz) throws IllegalAccessException, InstantiationException{

        // No selection arguments are passed, so the raw string must already contain every value.
        Cursor cursor = ApplicationAdapter.database().getReadableDatabase().rawQuery(raw, null);
        ArrayList<T> list = new ArrayList<>();
        // Single-value types read column 0 of each row; other classes map fields to columns by
        // name. The cursor is closed even when mapping a row fails.
        try {
            if (ReflectionTools.isPrimitive(clz)) {
                fetchType(cursor, clz, list);
            } else {
                fetch(cursor, clz, list);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static<T> void fetchType(Cursor cursor, Class<T> clz, ArrayList<T> list)  {

        // moveToFirst returns false on an empty result, leaving the list empty.
        if (cursor.moveToFirst()) {
            do {
                // Always reads column 0, so extra selected columns are ignored, e.g. "select
                // count(*) from t" with Integer yields a single element.
                list.add((T) fetchType(cursor, clz , 0));
            } while (cursor.moveToNext());
        }
    }

    private static <T> void fetch(Cursor cursor, Class<T> clz, ArrayList<T> list) throws IllegalAccessException, InstantiationException{
        if (cursor.moveToFirst()) {
            do {
                // Needs an accessible no-argument constructor; otherwise InstantiationException or
                // IllegalAccessException is raised, which execute logs.
                T t = clz.newInstance();
                // getDeclaredFields covers only fields declared on this class, not inherited ones,
                // and includes static fields.
                for (Field field : clz.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Ignore.class))
                        continue;
                    fetch(cursor, t, field);
                }
                list.add(t);
            } while (cursor.moveToNext());
        }
    }

    /**
     * Only exact primitive and String field types are mapped; a boxed Integer field throws. A
     * missing column gives index -1 and a failing read; every error is rethrown as RuntimeException.
     */
    private static<T> void fetch(Cursor cursor, T item, Field field) {

        try {
            field.setAccessible(true);
            // isAssignableFrom with a primitive class matches only that exact primitive, so this
            // chain acts as an exact type switch.
            if (field.getType().isAssignableFrom(int.class)) {
                field.setInt(item, cursor.getInt(cursor.getColumnIndex(field.getName())));

            } else if (field.getType().isAssignableFrom(double.class)) {
                field.setDouble(item, cursor.getDouble(cursor.getColumnIndex(field.getName())));

            } else if (field.getType().isAssignableFrom(boolean.class)) {
                // Booleans are stored as integers; only 1 reads as true, so 2 or -1 read as false.
                field.setBoolean(item, cursor.getInt(cursor.getColumnIndex(field.getName())) == 1);

            } else if (field.getType().isAssignableFrom(String.class)) {
                // A NULL column value sets the String field to null.
                field.set(item, cursor.getString(cursor.getColumnIndex(field.getName())));

            } else if (field.getType().isAssignableFrom(float.class)) {
                field.setFloat(item, cursor.getFloat(cursor.getColumnIndex(field.getName())));

            } else if (field.getType().isAssignableFrom(long.class)) {
                field.setLong(item, cursor.getLong(cursor.getColumnIndex(field.getName())));

            } else {
                throw new UnknownFormatConversionException("type " + field.getType().toString() + " is unknown to database");
            }
        }
        catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    private static<T> Object fetchType(Cursor cursor, Class<T> clz , int pos) {

        try {

            // The checks run from Integer down, and a supertype such as Number also accepts
            // Integer, so a broad class takes the first branch it matches.
            if (clz.isAssignableFrom(Integer.class)) {
                return cursor.getInt(pos);

            } else if (clz.isAssignableFrom(Double.class)) {
                return cursor.getDouble(pos);

            } else if (clz.isAssignableFrom(Boolean.class)) {
                // Same rule as in field mapping: only 1 reads as true.
                return cursor.getInt(pos) == 1;

            } else if (clz.isAssignableFrom(String.class)) {
                return cursor.getString(pos);

            } else if (clz.isAssignableFrom(Float.class)) {
                return cursor.getFloat(pos);

            } else if (clz.isAssignableFrom(Long.class)) {
                return cursor.getLong(pos);

            } else {
                throw new UnknownFormatConversionException("type is unknown to format");
            }
        }
        catch (Exception e){
            throw new RuntimeException(e);
        }
    }
}
