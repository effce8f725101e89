/*
 * Acts as the application for the tests that name it in `@Config`. It wires one `Person` table and
 * a fixed `User` type into the library's bootstrap. On each create it resets process-wide state,
 * then lets the base class start up.
 */
package com.jalbevik.entity.src;

import com.jalbevik.storage.src.PropertyPreference;
import com.valrotia.database.src.DatabaseEntity;
import com.valrotia.database.src.DatabaseHelper;
import com.valrotia.database.src.internal.MigrationProvider;
import com.valrotia.user.src.UserInterface;

import org.robolectric.util.ReflectionHelpers;

/**
 * The library's Application as an app would subclass it, with one entity and a stored user.
 */
public class TestApplication extends ApplicationAdapter {

    /**
     * Query code in the tests refers to the columns id, name, age and active, matching these
     * public fields.
     */
    public static class Person {
        /**
         * The primary key, named by `getIdColumnName`; StorageTest copies the id returned by
         * `insert` back into it.
         */
        public int id;
        public String name;
        public int age;
        public boolean active;

        public Person() {
        }

        public Person(String name, int age, boolean active) {
            this.name = name;
            this.age = age;
            this.active = active;
        }
    }

    /**
     * Maps `Person` objects to the "person" table keyed by its "id" column.
     */
    public static class People extends DatabaseEntity<Person> {
        public People(DatabaseHelper database) {
            super(database);
        }

        @Override
        public Class<Person> objClass() {
            return Person.class;
        }

        @Override
        public String getTableName() {
            return "person";
        }

        @Override
        public String getIdColumnName() {
            return "id";
        }

        @Override
        public int getId(Person person) {
            return person.id;
        }
    }

    public static class User implements UserInterface {
        /**
         * Mutable so a test can store a user with a different id, as InternalTest does with "42".
         */
        public String id = "7";

        public String getId() { return id; }
        public String getPassword() { return "secret"; }
        public String getUsername() { return "ann"; }
        public String getAuth() { return "token"; }
    }

    @Override
    public void onCreate() {
        // PropertyPreference keeps its first context for the process, and each application
        // would chain the crash handler of the one before; each test has a new application.
        ReflectionHelpers.setStaticField(PropertyPreference.class, "propertyPreference", null);
        Thread.setDefaultUncaughtExceptionHandler(null);
        super.onCreate();
    }

    @Override
    public BootstrapAdapter bootstrap() {
        return new BootstrapAdapter() {
            @Override
            public void databaseRegistry(DatabaseHelper helper) {
                // Registering here is what lets `ApplicationAdapter.database(People.class)` return
                // this entity.
                helper.register(new People(helper));
            }

            @Override
            public int databaseVersion() {
                // The schema stays at version 1 and no migration provider is given.
                return 1;
            }

            @Override
            public MigrationProvider migrationProvider() {
                return null;
            }

            @Override
            public Class<? extends UserInterface> userRegistry() {
                // The type EntityTest logs in and that preference tests store and read back.
                return User.class;
            }
        };
    }
}
