/*
 * Maps objects of class T to one database table through reflection. The constructor creates the
 * table when missing from createStatement, whose columns are the id column plus each non-static
 * field that passes ReflectionTools.isPrimitive and lacks Ignore. Writes turn an item into
 * SQLValues field by field, skipping the id while autoIncrementId is on; reads build a new T
 * through its no-arg constructor and fill it from the current Cursor row. Queries come from the
 * helper's QueryBuilder, preset with this table and a mapper that calls fetchItem. Column names
 * always equal field names.
 */
package com.valrotia.database.src;

import com.valrotia.collection.src.ArrayList;
import com.valrotia.database.src.annotations.Ignore;
import com.valrotia.database.src.annotations.IgnoreMapping;
import com.valrotia.database.src.internal.Cursor;
import com.valrotia.database.src.internal.IDatabaseEntity;
import com.valrotia.database.src.query.QueryBuilder;
import com.valrotia.database.src.query.QueryMapper;
import com.valrotia.interfaces.Action;
import com.valrotia.interfaces.Predicate;
import com.valrotia.internal.Optional;
import com.valrotia.internal.tools.ReflectionTools;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.UnknownFormatConversionException;

public abstract class DatabaseEntity<T> implements IDatabaseEntity<T> {

    /**
     * autoIncrementId defaults to true; it decides both the autoincrement clause in
     * createStatement and whether the id field is left out of written values. The setter returns
     * this for chaining.
     */
    public static class Config{
        private boolean autoIncrementId = true;

        public Config setAutoIncrementId(boolean autoIncrementId) {
            this.autoIncrementId = autoIncrementId;
            return this;
        }
    }

    /**
     * Filled lazily by getConfig and never refreshed.
     */
    private Config config;

    // dependency injected helper.
    private final DatabaseHelper adapter;

    /**
     * create runs here, so getTableName, config and objClass are called before a subclass
     * constructor body; their implementations must not rely on subclass fields.
     */
    public DatabaseEntity(DatabaseHelper database){

        this.adapter = database;
        create();
    }

    /**
     * Subclass and return your configuration if any.
     * @return
     */
    public Config config(){
        return null;
    }

    /**
     * On first use config() is called up to twice and its result cached; later changes to what
     * config() returns are not seen.
     */
    private Config getConfig(){
        if(config == null){

            if(config() == null){
                config = new Config();
            }else{
                config = config();
            }
        }

        return config;
    }

    public abstract Class<T> objClass();

    private void create() {
        // The statement is only sent when exists reports the table missing.
        if (!exists(getTableName()))
            adapter.executor(createStatement());
    }

    public boolean exists(String name) {
        return adapter.executor().tableExists(name);
    }

    /**
     * Note: Ignores ID field when it is auto-incremented
     * @param item
     * @return
     */
    public long insert(T item){
        return adapter.executor().insert(getTableName(), getContentValues(item));
    }

    /**
     * Checks if item exists based on the check field,
     * If true it preforms an update, else it instead
     * preforms an insert.
     *
     * Warning: Does not check the id and if field is id
     *          will fallback to regular insert.
     *
     * Warning: Do only use primitive types
     *
     * @param item
     * @param checkField
     * @return
     */
    public long insertOrUpdate(T item, String checkField){
        return insertOrUpdate(item, checkField, null);
    }

    public long insertOrUpdate(T item, String checkField, Predicate<T> predicate){
        // Three paths: id 0 with a non-id checkField looks up an existing row by that field; id 0
        // otherwise inserts; any other id updates. Example: a new item whose email matches the row
        // with id 7 gets id 7 and is updated.
        if(getId(item) == 0 && !checkField.equals(getIdColumnName())){
            try {

                Field field = item.getClass().getDeclaredField(checkField);
                field.setAccessible(true);

                if(!ReflectionTools.isPrimitive(field.getType())) {
                    throw new RuntimeException("field requested isn't primitive (" + field.getType().toString() + ")");
                }

                // The lookup runs through find(), so fields marked IgnoreMapping stay unset on the
                // found row.
                Optional<T> exists = this.find()
                        .where(checkField, field.get(item))
                        .one();

                if(exists.hasValue()){

                    boolean shouldUpdate = false;

                    if(predicate == null){
                        shouldUpdate = true;
                    } else{
                        // The predicate sees the stored row and decides whether it is overwritten;
                        // when it says no, nothing is written and 0 is returned.
                        shouldUpdate = predicate == null || predicate.apply(exists.value());
                    }

                    if(shouldUpdate){

                        // Copies the stored row's id into the caller's item so update targets that
                        // row; the id column name must also be a field declared on the item's
                        // class.
                        Field enityId = item.getClass().getDeclaredField(getIdColumnName());
                        enityId.setAccessible(true);
                        enityId.set(item, getId(exists.value()));

                        return this.update(item);

                    }else{
                        return 0;
                    }

                }else {
                    return this.insert(item);
                }

            } catch (Exception e) {
                // Reflection failures and the non-primitive check surface alike as
                // RuntimeException.
                throw new RuntimeException(e);
            }
        }else if(getId(item) == 0){
            return insert(item);
        }

        return update(item);
    }

    public long insertOrUpdate(T item){
        return insertOrUpdate(item, getIdColumnName());
    }

    public void delete(String where){
        adapter.executor().delete(getTableName(), where);
    }

    public void delete(T item){
        delete(getId(item));
    }

    public void delete(int id){
        adapter.executor().delete(getTableName(), getIdColumnName() + "=" + id);
    }

    public int update(T item){
        // The where clause is built from the id as text, e.g. "id = 7"; every column from
        // getContentValues is written, which leaves out the id while it auto-increments.
        return adapter.executor().update(getTableName(), getContentValues(item), getIdColumnName() + " = " + getId(item));
    }

    /**
     * All inserts share one transaction; deleteAll below issues separate deletes.
     */
    public void insertAll(final ArrayList<T> items){
        this.transaction(new Runnable() {
            @Override
            public void run() {
                for (T item:items) {
                    insert(item);
                }
            }
        });
    }

    public void updateAll(final ArrayList<T> items){
           this.transaction(new Runnable() {
               @Override
               public void run() {
                   for (T item:items) {
                       update(item);
                   }
               }
           });
    }

    public void deleteAll(ArrayList<T> items){

        for (T item:items) {
            this.delete(item);
        }
    }

    /**
     * Runs the runnable inside a database transaction.
     * @param runnable
     */
    private void transaction(Runnable runnable){
        // setTransactionSuccessful is reached only when the runnable returns normally;
        // endTransaction always runs and any exception still propagates.
        adapter.executor().beginTransaction();

        try{
            runnable.run();
            adapter.executor().setTransactionSuccessful();
        }finally {
            adapter.executor().endTransaction();
        }
    }

    public void truncate(){
        adapter.executor().delete(getTableName(), null);
    }

    public boolean isExist(T item){
        return isExist(getId(item));
    }

    public boolean isExist(long id){
        String query = adapter.query()
                .select("*")
                .from(getTableName())
                .where(getIdColumnName(), id).createCommand().rawSql();

        // Any returned row counts as existing; the cursor is closed before returning.
        Cursor result = adapter.executor().query(query);
        boolean exists = result.size() > 0;
        result.close();
        return exists;
    }

    public void clear(){
        adapter.query();
        adapter.executor().exec("delete from " + getTableName());
    }

    public boolean isEmpty(){
        return this.count() == 0;
    }

    public ArrayList<T> getAllItem(){
        return query(true).all();
    }

    @Override
    public int count() {
        final String statement = adapter.query().select("count(*) as c").from(getTableName()).createCommand().rawSql();
        Cursor result = adapter.executor().query(statement);
        // Reads the count through the c alias set in the select.
        int count = result.getInt("c");
        result.close();
        return count;
    }

    public String getTableColumn(IDatabaseEntity table){

        try{
            StringBuilder columns = new StringBuilder("columns: {");

            Cursor cursor = adapter.query().select(null).from(getTableName())
                    .createCommand()
                    .execute();
            for (String name: cursor.getColumnNames()) {
                columns.append(name);
                columns.append(",");
            }
            cursor.close();
            // Drops the trailing comma before closing the brace; with no columns it drops the
            // brace instead, giving "columns: }".
            return columns.substring(0, columns.length() - 1) + "}";
        }catch(Exception e){
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returnerar datan för denna entitet, obs. bör endast användas för testning.
     * @return
     */
    protected String getTableData(){
        try{

            Cursor cursor = adapter.query().select(null).from(getTableName())
                    .execute();

            final String info =  "Table(" + getTableName() + ") , " + "Count(" +
                    cursor.size() +
                    "), "+
                    "Columns : " + Arrays.toString(cursor.getColumnNames()) +
                    ":\n";

            final StringBuilder data = new StringBuilder(info);

            // Load the string builder data
            if(!cursor.moveToFirst()){

            }else{
                StringBuilder builder = new StringBuilder();
                // Each row becomes one line of comma-joined column values, and the builder is
                // reset per row. An empty table yields only the header line.
                do{
                    for (String clName : cursor.getColumnNames()) {
                        Object val = cursor.getString(clName);
                        builder.append(val);
                        builder.append(",");
                    }

                    data.append(builder.substring(0, builder.length() - 1)).append("\n");
                    builder = new StringBuilder();
                }while(cursor.moveToNext());
            }

            cursor.close();

            return data.toString();

        }catch (Exception ex){
            ex.printStackTrace();
            // Failures come back as text instead of being thrown.
            return "errors " + ex.toString();
        }
    }

    public void showData(){
        System.out.println(getTableData());
    }

    public void drop(){
        adapter.executor().exec("drop table " + getTableName());
    }

    /**
     * Same as find(true): fields marked IgnoreMapping are not filled.
     */
    public QueryBuilder find(){
        return this.query(true);
    }

    public QueryBuilder find(boolean excludeIgnored){
        return this.query(excludeIgnored);
    }

    public ArrayList<T> findAll(){
        return this.query(true).all();
    }

    /**
     * The id is concatenated into the where text, e.g. "id=5".
     */
    public Optional<T> findOne(int id){
        return this.query(true).where(getIdColumnName() + "=" + id).one();
    }

    //region Low level database

    public SQLValues getContentValues(final T item){

        final SQLValues values = new SQLValues();

        forEachField(item, new Action<Field>() {
            @Override
            public void action(Field field) {
                // With auto-increment the database assigns the id, so it is not written; with it
                // off the item's own id value is stored.
                if(field.getName().equals(getIdColumnName()) && getConfig().autoIncrementId){
                    return;
                }

                put(values, item, field);
            }
        });

        return values;
    }

    /**
     * Adds a field to the ContentValues object (SQLValues)
     * @param values
     * @param item
     * @param field
     */
    private void put(SQLValues values, T item, Field field){
        try {
            // Each test asks whether the field type can receive the listed type, so a primitive
            // check matches only that exact primitive, while the String test also passes for
            // declared types such as Object or CharSequence. Any other type throws, wrapped below.
            if (field.getType().isAssignableFrom(int.class)) {
                values.put(field.getName(), field.getInt(item));
            } else if (field.getType().isAssignableFrom(double.class)) {
                values.put(field.getName(), field.getDouble(item));
            } else if(field.getType().isAssignableFrom(boolean.class)) {
                values.put(field.getName(), field.getBoolean(item));
            } else if (field.getType().isAssignableFrom(String.class)) {
                values.put(field.getName(), (String) field.get(item));
            } else if (field.getType().isAssignableFrom(float.class)) {
                values.put(field.getName(), field.getFloat(item));
            } else if (field.getType().isAssignableFrom(long.class)) {
                values.put(field.getName(), field.getLong(item));
            } else {
                throw new UnknownFormatConversionException("type " + field.getType().toString() + " is unknown to database");
            }
        }catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }

    public T fetchItem(final Cursor cursor){
        return fetchItem(cursor, true);
    }

    public T fetchItem(final Cursor cursor, final boolean excludeIgnore){
        // Columns are read by field name from the row the cursor currently points at; skipped
        // fields keep the values the no-arg constructor gave them.
        final T item = this.createInstance();

        forEachField(item, new Action<Field>() {
            @Override
            public void action(Field field) {
                // IgnoreMapping only applies when excludeIgnore is true; Ignore fields are skipped
                // earlier in forEachField in every case.
                if (excludeIgnore && (field.isAnnotationPresent(IgnoreMapping.class))) return;

                fetch(cursor, item, field);
            }
        });

        return item;
    }

    /**
     * By default all fields will be mapped, unless {@link Ignore} is used.
     * @param excludeIgnored if the {@link IgnoreMapping} annotation should be extracted or not
     * @return
     */
    public QueryMapper<T> mapper(final boolean excludeIgnored){

        return new QueryMapper<T>() {
            @Override
            public T map(Cursor cursor) {
                return fetchItem(cursor, excludeIgnored);
            }
        };
    }

    @Override
    public QueryMapper<T> mapper() {
        return mapper(true);
    }

    private void fetch(Cursor cursor, T item, Field field) {
        try {
            if (field.getType().isAssignableFrom(int.class)) {
                field.setInt(item, cursor.getInt(field.getName()));
            } else if (field.getType().isAssignableFrom(double.class)) {
                field.setDouble(item, cursor.getDouble(field.getName()));
            } else if (field.getType().isAssignableFrom(boolean.class)) {
                field.setBoolean(item, cursor.getBool(field.getName()));
            } else if (field.getType().isAssignableFrom(String.class)) {
                field.set(item, cursor.getString(field.getName()));
            } else if (field.getType().isAssignableFrom(float.class)) {
                field.setFloat(item, cursor.getFloat(field.getName()));
            } else if (field.getType().isAssignableFrom(long.class)) {
                field.setLong(item, cursor.getLong(field.getName()));
            } else {
                throw new UnknownFormatConversionException("type " + field.getType().toString() + " is unknown to database");
            }
        } catch (Exception e) {
            // Every failure, a type mismatch included, is reported as a missing column, and the
            // cause is not attached.
            throw new RuntimeException("field \"" + field.getName() + "\" not found in table \"" + this.getTableName() + "\", " +
                    "upgrade database version if your classes or tables is changed");
        }
    }

    @Override
    public String createStatement() {

        final StringBuilder create = new StringBuilder("create table if not exists ")
                .append(getTableName())
                .append('(');

        // Example: table user, id column id, fields name (String) and age (int) give "create table
        // if not exists user(id integer primary key autoincrement,name text,age integer)"; column
        // order follows getDeclaredFields, which Java does not specify.
        create.append(getIdColumnName()).append(" integer primary key ");

        if (this.getConfig().autoIncrementId) {
            create.append("autoincrement");
        }

        create.append(",");

        // An instance is built only so forEachField can read its class; objClass needs a no-arg
        // constructor even here.
        T t = this.createInstance();

        forEachField(t, new Action<Field>() {
            @Override
            public void action(Field field) {

                // Skipped because the id column is already declared as the primary key.
                if (field.getName().equals(getIdColumnName())) return;
                create.append(field.getName()).append(" ").append(typeAsString(field)).append(",");
            }
        });

        // drop the trailing comma
        return create.substring(0, create.length() - 1) + ")";
    }

    private String typeAsString(Field f) {

        if (f.getType().isAssignableFrom(int.class)) {
            return "integer";
        } else if (f.getType().isAssignableFrom(double.class)) {
            return "double";
        } else if(f.getType().isAssignableFrom(boolean.class)) {
            return "bool";
        } else if (f.getType().isAssignableFrom(String.class)) {
            return "text";
        } else if (f.getType().isAssignableFrom(float.class)) {
            return "float";
        } else if (f.getType().isAssignableFrom(long.class)) {
            return "long";
        } else {
            throw new UnknownFormatConversionException("type " + f.getType().toString() + " is unknown to database");
        }
    }

    private T createInstance(){
        final Class<T> clazz = objClass();

        try {
            // Needs an accessible no-arg constructor; any failure, including one thrown by the
            // constructor, is reported as a missing default constructor with the cause attached.
            return objClass().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("missing default constructor of " + clazz.getSimpleName(), e);
        }
    }

    /**
     * Itererar genom fälten
     * @param action
     */
    private void forEachField(T item, Action<Field>  action){

        // Only fields declared on the item's runtime class are visited, so inherited fields never
        // become columns.
        for (Field field : item.getClass().getDeclaredFields()) {
            field.setAccessible(true);

            if (!Modifier.isStatic(field.getModifiers())){

                // A field reaches the action only if it is non-static, passes
                // ReflectionTools.isPrimitive and has no Ignore annotation.
                if(!ReflectionTools.isPrimitive(field.getType())) continue;
                if((field.getAnnotation(Ignore.class) != null)) continue;

                action.action(field);
            }
        }
    }

    private void forEachField(Action<Field>  action){
        // Create a instance of T
        final T item = createInstance();
        forEachField(item, action);
    }

    //endregion

    private QueryBuilder query(boolean excludeIgnored){
        // Every query starts from this table with the mapper attached, so results come back as T.
        return adapter.query().from(getTableName()).withMapper(mapper(excludeIgnored));
    }
}
