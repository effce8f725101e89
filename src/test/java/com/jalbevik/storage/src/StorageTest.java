/*
 * Exercises the storage layer on the application's SQLite database, where `TestApplication`
 * registered the `person` table. One test inserts, finds, updates, upserts, filters, deletes and
 * truncates people through the entity. Others check column selection on cursors and entity
 * mapping, a schema migration on a separate database, row and value mapping by the static query
 * executor, and the preference store's typed values, JSON objects and change listener.
 */
package com.jalbevik.storage.src;

import android.content.Context;

import com.jalbevik.entity.src.ApplicationAdapter;
import com.jalbevik.entity.src.TestApplication;
import com.jalbevik.entity.src.TestApplication.People;
import com.jalbevik.entity.src.TestApplication.Person;
import com.valrotia.collection.src.ArrayList;
import com.valrotia.database.src.DatabaseHelper;
import com.valrotia.database.src.Migration;
import com.valrotia.database.src.internal.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class StorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The query executor fills these private fields by matching the selected column names.
     */
    public static class Row {
        private String name;
        private int age;
    }

    public static class AddNickname extends Migration {
        @Override
        public int fromVersion() {
            // Registered only in the version-2 database below, which applies it to add the
            // nickname column.
            return 2;
        }

        @Override
        public void up() {
            addChange("alter table person add column nickname text");
        }
    }

    private static List<String> names(List<Person> people) {
        java.util.ArrayList<String> names = new java.util.ArrayList<>();
        for (Person person : people) names.add(person.name);
        return names;
    }

    @Test
    public void entitiesAreSavedFoundCountedUpdatedAndDeletedInSQLite() {
        People people = ApplicationAdapter.database(People.class);
        Person ann = new Person("Ann", 31, true);
        // `insert` returns the new row id as a long; it is kept on the object so `findOne` and
        // `update` can target that row.
        ann.id = (int) people.insert(ann);
        people.insertAll(new ArrayList<>(asList(new Person("Bob", 45, true), new Person("Cid", 22, false))));
        assertEquals(3, people.count());

        Person found = people.findOne(ann.id).value();
        assertEquals("Ann", found.name);
        assertTrue(found.active);
        found.age = 32;
        assertEquals(1, people.update(found));
        // Matched on "name", so the existing Cid row is updated from age 22, inactive to age 23,
        // active, and the count stays 3.
        people.insertOrUpdate(new Person("Cid", 23, true), "name");
        assertEquals(3, people.count());

        // All three are active now, so descending age gives Bob 45, Ann 32, Cid 23.
        List<Person> active = people.find().where("active", 1).orderBy("age desc").all();
        assertEquals(asList("Bob", "Ann", "Cid"), names(active));
        assertEquals(32, active.get(1).age);
        // A raw condition string works too: only Bob 45 and Ann 32 are over 30, and then they are
        // ordered by name descending.
        assertEquals(asList("Bob", "Ann"), names(people.find().where("age > 30").orderBy("name desc").all()));

        people.delete(found);
        assertFalse(people.isExist(found));
        assertEquals(2, people.count());
        people.truncate();
        assertTrue(people.isEmpty());
        // After truncation the earlier id finds nothing, and `value()` returns null.
        assertNull(people.findOne(ann.id).value());
    }

    @Test
    public void selectedColumnsAreReadByNameAndMissingOnesFailTheMapping() {
        ApplicationAdapter.database(People.class).insert(new Person("Ann", 31, true));
        DatabaseHelper helper = ApplicationAdapter.database().getDatabaseHelper();
        // With focus on `person` the cursor also reads name, which the select lists no column for;
        // twice is Ann's 31 times 2, which is 62.
        Cursor cursor = helper.query().focus("person").select("age * 2 as twice").from("person").execute();
        assertEquals("Ann", cursor.getString("name"));
        assertEquals(62, cursor.getInt("twice"));
        cursor.close();
        try {
            // Selecting only name leaves the entity's other fields without columns, and the
            // mapping throws an error naming the `person` table.
            ApplicationAdapter.database(People.class).find().select("name").all();
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("not found in table \"person\""));
        }
    }

    @Test
    public void migrationsRunWhenTheVersionGoesUp() {
        // The version-1 database creates the `person` table by registering `People`, and is closed
        // before it is reopened at version 2.
        DatabaseAdapter first = new DatabaseAdapter(context, "shop", null, 1);
        new People(first.getDatabaseHelper());
        first.close();
        DatabaseAdapter upgraded = new DatabaseAdapter(context, "shop", () -> new Migration[]{new AddNickname()}, 2);
        assertEquals(2, upgraded.getVersion());
        DatabaseHelper helper = upgraded.getDatabaseHelper();
        // Once migrations are applied, the nickname column exists for the insert and the select
        // below.
        helper.applyMigrations();
        helper.executor().exec("insert into person (name, nickname) values ('Ann', 'A')");
        Cursor cursor = helper.query().select("nickname").from("person").execute();
        assertEquals("A", cursor.getString("nickname"));
        cursor.close();
    }

    @Test
    public void queryExecutorMapsRowsToObjectsAndValues() {
        // Writes to the application database; Ann is 31 and active, Bob is 45 and inactive.
        QueryExecutor.write("insert into person (name, age, active) values ('Ann', 31, 1), ('Bob', 45, 0)");
        ArrayList<Row> rows = QueryExecutor.execute("select name, age from person order by age", Row.class);
        assertEquals(2, rows.size());
        // Ordered by age, Bob comes second.
        assertEquals("Bob", rows.get(1).name);
        assertEquals(45, rows.get(1).age);
        // Ann's true and Bob's false map to 1 and 0.
        assertEquals(asList(1, 0), QueryExecutor.execute("select active from person order by age", Boolean.class).map(b -> b ? 1 : 0));
        // A single value is mapped as well: 31 plus 45 gives 76.
        assertEquals(asList(76), QueryExecutor.execute("select sum(age) from person", Integer.class));
        // A query on a missing table gives an empty list rather than throwing.
        assertTrue(QueryExecutor.execute("select * from missing", Row.class).isEmpty());
    }

    @Test
    public void propertyPreferenceStoresTextAndJsonAndTellsItsListener() {
        PropertyPreference preferences = ApplicationAdapter.params();
        Object[] change = new Object[2];
        preferences.subscribe("visits", (oldValue, newValue) -> {
            change[0] = oldValue;
            change[1] = newValue;
        });
        preferences.put("visits", 2);
        preferences.put("visits", 3);
        // On the second put the listener gets the stored old value as the text "2" and the new
        // value as the Integer 3 that was passed in.
        assertEquals(asList("2", 3), asList(change));
        assertEquals(3, preferences.getInt("visits", 0));
        // The key "ratio" is absent, so the default 1.5 comes back.
        assertEquals(1.5f, preferences.getFloat("ratio", 1.5f), 0);

        preferences.put("user", new TestApplication.User());
        // The object is stored as JSON and rebuilt as a `User` whose id is "7"; putting null then
        // removes the key.
        assertEquals("7", preferences.get("user", TestApplication.User.class).getId());
        preferences.put("user", null);
        assertFalse(preferences.exists("user"));
    }
}
