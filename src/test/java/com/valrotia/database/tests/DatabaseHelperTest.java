/*
 * Robolectric tests of DatabaseHelper's migration runner and of its cursor handling. Before each
 * test, a fresh DatabaseAdapter is wrapped in an executor that counts the cursors it hands out
 * until they are closed. The helper is given one migration, which adds a nickname column to
 * person. One test expects a failing migration to throw and to be run again on the next apply, and
 * the other expects counting, existence checks and migration bookkeeping to close every cursor
 * they open.
 */
package com.valrotia.database.tests;

import android.app.Application;

import com.jalbevik.entity.src.TestApplication.People;
import com.jalbevik.entity.src.TestApplication.Person;
import com.jalbevik.storage.src.DatabaseAdapter;
import com.jalbevik.storage.src.SQLiteExecutor;
import com.valrotia.database.src.DatabaseHelper;
import com.valrotia.database.src.Migration;
import com.valrotia.database.src.internal.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseHelperTest {

    /**
     * Its one change is an alter statement that can only succeed once a person table exists, which
     * the first test uses to force a failure.
     */
    public static class AddNickname extends Migration {
        @Override
        public int fromVersion() {
            return 1;
        }

        @Override
        public void up() {
            addChange("alter table person add column nickname text");
        }
    }

    /**
     * Net number of cursors returned by query and not yet closed: raised on each query and lowered
     * on each close call through the proxy.
     */
    private final int[] openCursors = {0};
    private DatabaseHelper helper;

    @Before
    public void inMemoryDatabaseCountingOpenCursors() {
        DatabaseAdapter database = new DatabaseAdapter(RuntimeEnvironment.getApplication(), null, null, 1);
        helper = new DatabaseHelper(new SQLiteExecutor(database) {
            @Override
            public Cursor query(String sql) {
                Cursor cursor = super.query(sql);
                openCursors[0]++;
                // Proxy.newProxyInstance only implements interfaces, so this relies on Cursor
                // being an interface; every method is forwarded to the real cursor, and only close
                // also lowers the count.
                return (Cursor) Proxy.newProxyInstance(Cursor.class.getClassLoader(), new Class[]{Cursor.class}, (proxy, method, args) -> {
                    if (method.getName().equals("close")) openCursors[0]--;
                    return method.invoke(cursor, args);
                });
            }
        }, database.getDatabaseHelper().getCommandInterface(), () -> new Migration[]{new AddNickname()});
    }

    /**
     * Empty test body, so this test always passes.
     */
    @Test
    public void test1() {
    }

    @Test
    public void aFailedMigrationThrowsAndRunsAgainOnTheNextApply() {
        try {
            // no person table yet
            helper.applyMigrations(true);
            // Reached only if applyMigrations did not throw.
            fail();
        } catch (RuntimeException expected) {
        }
        // Once the table exists, the same migration succeeds on the next apply, which shows the
        // failed run was not recorded as applied.
        helper.executor().exec("create table person (name text)");
        helper.applyMigrations(true);
        // The insert names the nickname column, so it fails unless the migration has now run.
        helper.executor().exec("insert into person (name, nickname) values ('Ann', 'A')");
    }

    @Test
    public void countIsExistAndTheMigrationRecordCloseTheirCursors() {
        People people = new People(helper);
        helper.applyMigrations(true);
        people.insert(new Person("Ann", 31, true));
        assertFalse(people.isEmpty());
        assertTrue(people.isExist(1));
        // Applying the migration, isEmpty and isExist all went through query, so a count of zero
        // means each cursor they opened was closed.
        assertEquals(0, openCursors[0]);
    }
}
