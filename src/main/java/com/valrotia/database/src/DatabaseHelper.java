/*
 * Central object that owns the SQL executor, the command interface that renders queries, the
 * migration provider and the schema version, and keeps a list of registered entities. Calling
 * setVersion marks the version as changed and, by default, runs every provided migration, each
 * going up or down depending on whether the current version reaches its fromVersion. query() hands
 * out a builder already bound to this helper, so its execute goes through the same executor and
 * command interface. The logger is created lazily from getLoggerClass, which subclasses can
 * override.
 */
package com.valrotia.database.src;

import com.valrotia.database.src.internal.MigrationProvider;
import com.valrotia.database.src.internal.SQLExecutor;
import com.valrotia.database.src.query.CommandInterface;
import com.valrotia.database.src.query.QueryBuilder;
import com.valrotia.log.src.logger.Logger;
import com.valrotia.log.src.logger.SystemLogger;

import java.util.ArrayList;

public class DatabaseHelper {
    private Logger logger;
    private ArrayList<DatabaseEntity> entities = new ArrayList<>();
    /**
     * Set only by setVersion; while it is false, applyMigrations without force does nothing.
     */
    private boolean isVersionChanged=false;
    private SQLExecutor executor;
    private CommandInterface commandInterface;
    private MigrationProvider migrationProvider;
    /**
     * Compared with each migration's fromVersion in applyMigrations to pick the direction of that
     * migration.
     */
    private int version;

    public DatabaseHelper(SQLExecutor executor, CommandInterface commandInterface, MigrationProvider migrationProvider, int version) {
        this.executor = executor;
        this.commandInterface = commandInterface;
        this.migrationProvider = migrationProvider;
        this.version =version ;
    }

    /**
     * Starts at version 1.
     */
    public DatabaseHelper(SQLExecutor executor, CommandInterface commandInterface, MigrationProvider migrationProvider) {
       this(executor,commandInterface,migrationProvider,1);
    }

    /**
     * Runs the provider's migrations in array order. With version 2, a migration whose fromVersion
     * is 2 goes up and one whose fromVersion is 3 goes down. Each migration checks the
     * sql_migration table itself, so one already in the requested state is skipped.
     */
    public void applyMigrations(boolean force) {
        if (!isVersionChanged&&!force)
            return;
        if (migrationProvider==null)
            return;
        for (Migration migration : migrationProvider.migrations())
            migration.apply(this,version >= migration.fromVersion());
    }

    public void applyMigrations() {
       applyMigrations(false);
    }

    public void truncateMigrations() {
        // Drops the table that records applied migrations; the next migration run recreates it
        // empty, so every migration counts as not applied.
        executor().exec("drop table if exists sql_migration");
    }


    public SQLExecutor executor() {
        return executor;
    }

    public void executor(String sql) {
        executor().exec(sql);
    }

    public CommandInterface getCommandInterface() {
        return commandInterface;
    }

    public QueryBuilder query() {
        QueryBuilder queryBuilder = new QueryBuilder();
        queryBuilder.withDatabase(this);
        return queryBuilder;
    }

    public void clear() {
        for (DatabaseEntity databaseEntity : entities)
            databaseEntity.clear();
    }


    /**
     * Must name a class with a public no-argument constructor, since logger() instantiates it by
     * reflection.
     */
    protected Class<? extends Logger> getLoggerClass() {
        return SystemLogger.class;
    }

    public class SQLState {
        public final int fromVersion;
        public final int toVersion;

        public SQLState(int fromVersion, int toVersion) {
            this.fromVersion = fromVersion;
            this.toVersion = toVersion;
        }
    }

    public void register(DatabaseEntity databaseEntity) {
        entities.add(databaseEntity);
    }


    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        setVersion(version,true);
    }

    /**
     * The field is updated before migrations run, because applyMigrations reads it to choose each
     * direction.
     */
    public void setVersion(int version , boolean applyMigrations) {
        isVersionChanged = true;
        this.version=version;
        if (applyMigrations)
            applyMigrations();
    }


    public boolean isVersionChanged() {
        return isVersionChanged;
    }


    /**
     * If instantiation fails, the message is printed and null is returned; the field stays null,
     * so the next call tries again.
     */
    public Logger logger() {
        if (logger == null)
            try {
                logger = getLoggerClass().newInstance();
            } catch (Exception ignore) {
                System.out.println(ignore.getMessage());
            }
        return logger;
    }

    @SuppressWarnings("unchecked")
    public <T,E extends DatabaseEntity<T>> E getEntity(Class<E> clzz) {
        for (DatabaseEntity entity : entities)
            if (entity.getClass() == clzz)
                return (E) entity;
        return null;
    }
}
