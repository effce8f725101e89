/*
 * Opens a named, versioned SQLite database through the platform helper and connects it to a
 * DatabaseHelper. The DatabaseHelper receives an executor bound to this helper, the SQLite query
 * builder and the migration provider. onCreate creates nothing, and version changes in either
 * direction are passed on to DatabaseHelper with the new version. Clearing and entity lookups are
 * also delegated to it.
 */
package com.jalbevik.storage.src;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrotia.database.src.DatabaseEntity;
import com.valrotia.database.src.DatabaseHelper;
import com.valrotia.database.src.internal.MigrationProvider;
import com.valrotia.database.src.query.CommandInterface;

public class DatabaseAdapter extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseAdapter";
    private DatabaseHelper databaseHelper;

    public DatabaseAdapter(Context context, String name , MigrationProvider migrationProvider , int version) {

        // The null cursor factory selects the default cursor; the platform helper opens the file
        // only on the first readable or writable database request.
        super(context, name,null, version);
        // The executor is given this helper, so DatabaseHelper's statements reach the same
        // database file.
        SQLiteExecutor sqLiteExecutor = new SQLiteExecutor(this);
        CommandInterface commandInterface = new SQLiteCommandInterface();
        databaseHelper = new DatabaseHelper(sqLiteExecutor , commandInterface , migrationProvider , version);
    }

    public DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // do nothing
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        databaseHelper.setVersion(newVersion , false);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        databaseHelper.setVersion(newVersion , false);
    }

    public void clear(){
        databaseHelper.clear();
    }

    public int getVersion(){
        // Opening a readable database here can trigger onCreate, onUpgrade or onDowngrade if this
        // is the first access.
        return getReadableDatabase().getVersion();
    }

    public <T, E extends DatabaseEntity<T>> E getEntity(Class<E> clzz){

        return databaseHelper.getEntity(clzz);
    }
}
