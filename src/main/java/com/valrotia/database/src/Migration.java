/*
 * Base class for one schema step, recorded by its simple class name in the sql_migration table. A
 * subclass gives fromVersion and queues SQL with addChange inside up(), and optionally inside
 * down(). apply, called by DatabaseHelper, creates the tracking table if needed and skips the step
 * when the recorded state already matches the direction. Otherwise it runs the queued statements
 * plus the record insert or delete in one transaction.
 */
package com.valrotia.database.src;

import com.valrotia.collection.src.ArrayList;
import com.valrotia.database.src.internal.Cursor;
import com.valrotia.database.src.internal.SQLExecutor;

public abstract class Migration {
    /**
     * Statements queued by up() or down(); reset to null at the start of every migrate run.
     */
    private ArrayList<String> changes;

    public Migration() {
    }

    public abstract int fromVersion();

    public abstract void up();

    /**
     * The default throws, and migrate() catches it, so a downward pass over a migration without an
     * override changes nothing.
     */
    public void down() throws Exception {
        throw new Exception("migration : " + getClass().getSimpleName() + " can't be downgraded");
    }

    protected void addChange(String change) {
        if (changes==null)
            changes = new ArrayList<>(1);
        changes.add(change);
    }

     boolean hasChanges() {
        return changes != null && changes.size() > 0;
    }

     /**
      * forward true runs up(), false runs down().
      */
     void apply(DatabaseHelper adapter, boolean forward) {
        String migration = getClass().getSimpleName();
        new MigrationApplier(adapter,forward,migration).apply();
    }


    private class MigrationApplier {
        private final DatabaseHelper adapter;
        private final boolean forward;
        private final String migration;

        public MigrationApplier(DatabaseHelper adapter, boolean forward, String migration) {
            this.adapter = adapter;
            this.forward = forward;
            this.migration = migration;

        }

         /**
          * migrate() queues the record's insert or removal after the changes, so both run in one
          * transaction and a failing change leaves the record as it was.
          */
         public void apply() {
            if (isMigrated())
                return;

            if (!migrate())
                return;

            if (!hasChanges())
                return;
            SQLExecutor executor = adapter.executor();
            executor.beginTransaction();
            try {
                for (String dbChange : changes) {
                    adapter.logger().log("executing migrations: " + dbChange);
                    executor.exec(dbChange);
                }
                // Reached only if every statement succeeded. A failing statement is logged and
                // rethrown, and the transaction is never marked successful.
                executor.setTransactionSuccessful();
            } catch (Exception e) {
                adapter.logger().log("failed with error " + e.getMessage());
                throw new RuntimeException(e);
            } finally {
                executor.endTransaction();
            }
        }

        private boolean isMigrated() {
            createTable();
            boolean exists = migrationExists();
            // True means there is nothing to do: going up when the name is already recorded, or
            // going down when it is absent.
            return forward == exists;
        }

        private void createTable()  {
            // Created on first use so that the existence check has a table to query.
            if (adapter.executor().tableExists("sql_migration"))
                return;

            adapter.executor().exec("create table sql_migration(id  integer primary key autoincrement," +
                    "name varchar(255)" +
                    ")");
        }

        private boolean migrationExists()  {
            String query = "select * from sql_migration where name = '" + migration + "'";
            Cursor cursor = adapter.executor().query(query);
            // Any row with this name counts as recorded.
            boolean exists = cursor.size() > 0;
            cursor.close();
            return exists;
        }

        private void addMigration()  {
            addChange("insert into sql_migration (name) values ('" + migration + "')");
        }

        private void removeMigration()  {
            addChange("delete from sql_migration where name = '" + migration + "'");
        }

        boolean migrate() {
            // Clears statements left from an earlier run before up() or down() queues new ones.
            changes = null;
            try {
                if (forward) {
                    up();
                    addMigration();
                } else {
                    down();
                    removeMigration();
                }
            } catch (Exception e) {
                // A throwing up() or down() stops the migration before any statement runs; the
                // error is printed, not rethrown.
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }
}
