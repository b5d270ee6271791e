package com.kwai.chat.components.mydao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.IoUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads and writes the records of the first table of a {@link DbSchema}. A change made with notify
 * set posts a {@link Record} of the table: slot 1 holds the inserted records, 2 the updated and 3
 * the deleted ones.
 * <p>
 * A subclass makes its records under one of several names (fromCursor, toRecord, createRecord,
 * ...) and gives its key columns under one of several names; each name here hands on to the next,
 * so the one the subclass implements is reached.
 */
public abstract class BaseDao<T extends DbRecord> {

    private static final String TAG = "BaseDao";

    /** One open helper per database name, shared by the DAOs of that database. */
    private static final HashMap<String, DatabaseHelper> openHelpers = new HashMap<String, DatabaseHelper>();

    protected final DbSchema dbManager;

    protected final Context context;

    public BaseDao(DbSchema schema, Context context) {
        this.dbManager = schema;
        this.context = context;
    }

    public DbSchema getDbManager() {
        return dbManager;
    }

    public DbSchema getSchema() {
        return dbManager;
    }

    public Context getContext() {
        return context;
    }

    public Table getTable() {
        return dbManager.getFirstTable();
    }

    protected String getTableName() {
        return dbManager.getFirstTable().getName();
    }

    protected SQLiteDatabase getDatabase() {
        DatabaseHelper helper;
        synchronized (openHelpers) {
            helper = openHelpers.get(dbManager.getName());
            if (helper == null) {
                helper = new DatabaseHelper(dbManager, context);
                openHelpers.put(dbManager.getName(), helper);
            }
        }
        return helper.getWritableDatabase();
    }

    protected SQLiteDatabase getWritableDb() {
        return getDatabase();
    }

    // ---- records from rows: the subclass implements one of these names ----

    protected T fromCursor(Cursor cursor) {
        return toRecordFromCursor(cursor);
    }

    protected T toRecordFromCursor(Cursor cursor) {
        return recordFromCursor(cursor);
    }

    protected T recordFromCursor(Cursor cursor) {
        return toRecord(cursor);
    }

    protected T toRecord(Cursor cursor) {
        return createRecord(cursor);
    }

    protected T createRecord(Cursor cursor) {
        return createFromCursor(cursor);
    }

    protected T createFromCursor(Cursor cursor) {
        return newRecord(cursor);
    }

    protected T newRecord(Cursor cursor) {
        return cursorToRecord(cursor);
    }

    protected T cursorToRecord(Cursor cursor) {
        return parseCursor(cursor);
    }

    protected T parseCursor(Cursor cursor) {
        return toEntry(cursor);
    }

    protected T toEntry(Cursor cursor) {
        return cursorToItem(cursor);
    }

    protected T cursorToItem(Cursor cursor) {
        return null;
    }

    protected T fromValues(ContentValues values) {
        return toRecordFromValues(values);
    }

    protected T toRecordFromValues(ContentValues values) {
        return recordFromValues(values);
    }

    protected T recordFromValues(ContentValues values) {
        return toRecord(values);
    }

    protected T toRecord(ContentValues values) {
        return createRecord(values);
    }

    protected T createRecord(ContentValues values) {
        return createFromValues(values);
    }

    protected T createFromValues(ContentValues values) {
        return newRecord(values);
    }

    protected T newRecord(ContentValues values) {
        return valuesToRecord(values);
    }

    protected T valuesToRecord(ContentValues values) {
        return parseValues(values);
    }

    protected T parseValues(ContentValues values) {
        return fromContentValues(values);
    }

    protected T fromContentValues(ContentValues values) {
        return recordFromContentValues(values);
    }

    protected T recordFromContentValues(ContentValues values) {
        return toEntry(values);
    }

    protected T toEntry(ContentValues values) {
        return valuesToItem(values);
    }

    protected T valuesToItem(ContentValues values) {
        return null;
    }

    // ---- the columns that identify a record besides _id ----

    protected List<String> getKeyColumns() {
        return getPrimaryKeyColumns();
    }

    protected List<String> getPrimaryKeyColumns() {
        return getUniqueColumns();
    }

    protected List<String> getUniqueColumns() {
        return getIndexColumns();
    }

    protected List<String> getIndexColumns() {
        return null;
    }

    /** "a=? AND b=?" over the key columns, or null when there are none. */
    protected String keySelection() {
        List<String> keys = getKeyColumns();
        if (keys == null || keys.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append(" AND ");
            }
            sb.append(key).append("=?");
        }
        return sb.toString();
    }

    protected String[] keyArgs(ContentValues values) {
        List<String> keys = getKeyColumns();
        String[] args = new String[keys.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = values.getAsString(keys.get(i));
        }
        return args;
    }

    // ---- query ----

    public List<T> query(String where, String[] whereArgs, String groupBy, String having, String orderBy,
            String limit) {
        ArrayList<T> list = new ArrayList<T>();
        Cursor cursor = null;
        try {
            dbManager.readLock();
            cursor = getDatabase().query(getTableName(), dbManager.getFirstTable().getColumnNames(), where,
                    whereArgs, groupBy, having, orderBy, limit);
            while (cursor != null && cursor.moveToNext()) {
                T record = fromCursor(cursor);
                if (record != null) {
                    list.add(record);
                }
            }
        } catch (Exception e) {
            logError(e);
        } finally {
            IoUtils.closeQuietly(cursor);
            dbManager.readUnlock();
        }
        return list;
    }

    public int count(String where, String[] whereArgs) {
        try {
            dbManager.readLock();
            return (int) DatabaseUtils.queryNumEntries(getDatabase(), getTableName(), where, whereArgs);
        } catch (Exception e) {
            logError(e);
            return 0;
        } finally {
            dbManager.readUnlock();
        }
    }

    // ---- insert ----

    public int bulkInsert(ContentValues[] valuesList) {
        return bulkInsert(valuesList, true);
    }

    /**
     * Inserts each row in one transaction; a row whose key columns (getKeyColumns) match a stored row
     * updates that row instead. A row that fails is skipped.
     */
    public int bulkInsert(ContentValues[] valuesList, boolean notifyObserver) {
        if (valuesList == null || valuesList.length == 0) {
            return 0;
        }
        ArrayList<T> inserted = new ArrayList<T>(valuesList.length);
        String table = getTableName();
        String keys = keySelection();
        try {
            dbManager.lock();
            SQLiteDatabase db = getDatabase();
            db.beginTransaction();
            try {
                for (ContentValues values : valuesList) {
                    try {
                        String[] args = keys == null || values == null ? null : keyArgs(values);
                        boolean keyed = args != null && !java.util.Arrays.asList(args).contains(null);
                        if (values != null && (keyed && db.update(table, values, keys, args) > 0 || db.insert(table, null, values) > 0)) {
                            inserted.add(fromValues(values));
                        }
                    } catch (SQLException e) {
                        logError(e);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            // the transaction rolled back: nothing was written
            logError(e);
            inserted.clear();
        } finally {
            dbManager.unlock();
        }
        if (notifyObserver && !inserted.isEmpty()) {
            post(1, inserted);
        }
        return inserted.size();
    }

    public int bulkInsert3(ContentValues[] valuesList, boolean notifyObserver) {
        return bulkInsert(valuesList, notifyObserver);
    }

    public int bulkInsertList(List<T> records, boolean notifyObserver) {
        if (records == null || records.isEmpty()) {
            return 0;
        }
        ContentValues[] valuesList = new ContentValues[records.size()];
        for (int i = 0; i < valuesList.length; i++) {
            valuesList[i] = records.get(i).toContentValues();
        }
        return bulkInsert(valuesList, notifyObserver);
    }

    public int bulkInsertList(List<T> records) {
        return bulkInsertList(records, true);
    }

    public boolean insert(T record) {
        return insertRecord(record);
    }

    public boolean insertRecord(T record) {
        return save(record);
    }

    public boolean save(T record) {
        return record != null && bulkInsert(new ContentValues[]{record.toContentValues()}, true) > 0;
    }

    public boolean save(MyRecord record) {
        return saveEntity(record);
    }

    public boolean saveEntity(MyRecord record) {
        return saveRecord(record);
    }

    public boolean saveRecord(MyRecord record) {
        return record != null && bulkInsert(new ContentValues[]{record.toContentValues()}, true) > 0;
    }

    // ---- update ----

    public int update(ContentValues values, String where, String[] whereArgs) {
        return update(values, where, whereArgs, true);
    }

    /** With notifyObserver set, the changed records are read back and posted in slot 2. */
    public int update(ContentValues values, String where, String[] whereArgs, boolean notifyObserver) {
        int rows = 0;
        String changedWhere = null;
        try {
            dbManager.lock();
            if (notifyObserver) {
                changedWhere = rowIdWhere(where, whereArgs);
            }
            rows = getDatabase().update(getTableName(), values, where, whereArgs);
        } catch (Exception e) {
            logError(e);
        } finally {
            dbManager.unlock();
        }
        if (rows > 0 && notifyObserver) {
            post(2, changedWhere != null
                    ? query(changedWhere, null, null, null, null, null)
                    : query(where, whereArgs, null, null, null, null));
        }
        return rows;
    }

    /** The rows the where clause matches now, by rowid; null where the table has no rowid. */
    private String rowIdWhere(String where, String[] whereArgs) {
        Cursor cursor = query(new String[]{"rowid"}, where, whereArgs, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            StringBuilder ids = new StringBuilder("rowid IN (");
            boolean first = true;
            while (cursor.moveToNext()) {
                if (!first) {
                    ids.append(',');
                }
                ids.append(cursor.getLong(0));
                first = false;
            }
            return ids.append(')').toString();
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    public int update(T record) {
        return updateRow(record);
    }

    public int updateRow(T record) {
        return updateRecord(record);
    }

    /** Updates the row with the record's key column values; 0 when there are no key columns. */
    public int updateRecord(T record) {
        String where = keySelection();
        if (record == null || where == null) {
            return 0;
        }
        ContentValues values = record.toContentValues();
        return update(values, where, keyArgs(values), true);
    }

    // ---- delete ----

    public int delete(String where, String[] whereArgs) {
        return delete(where, whereArgs, true);
    }

    /** With notifyObserver set, the records are read before they go and posted in slot 3. */
    public int delete(String where, String[] whereArgs, boolean notifyObserver) {
        List<T> deleted = notifyObserver ? query(where, whereArgs, null, null, null, null) : null;
        int rows = 0;
        try {
            dbManager.lock();
            rows = getDatabase().delete(getTableName(), where, whereArgs);
        } catch (Exception e) {
            logError(e);
        } finally {
            dbManager.unlock();
        }
        if (rows > 0 && notifyObserver) {
            post(3, deleted);
        }
        return rows;
    }

    public int deleteWhere(String where, String[] whereArgs) {
        return delete(where, whereArgs);
    }

    public int delete(T record) {
        return deleteRow(record);
    }

    public int deleteRow(T record) {
        return deleteRecord(record);
    }

    public int deleteRecord(T record) {
        return removeRecord(record);
    }

    public int removeRecord(T record) {
        return deleteByRecord(record);
    }

    /** Deletes the row with the record's key column values; 0 when there are no key columns. */
    public int deleteByRecord(T record) {
        String where = keySelection();
        if (record == null || where == null) {
            return 0;
        }
        return delete(where, keyArgs(record.toContentValues()));
    }

    // ---- notification ----

    protected void post(int slot, List<T> records) {
        Record record = new Record(getTableName(), dbManager.getName());
        record.setValue(slot, records);
        EventBus.getDefault().post(record);
    }

    private static void logError(Exception e) {
        if (LogSwitch.isErrorEnabled()) {
            Logger.e(TAG, e);
        }
    }

    // the other names its subclasses use

    public DbSchema getDbHelper() {
        return dbManager;
    }

    public DbSchema getDatabaseHelper() {
        return dbManager;
    }

    public DbSchema getHelper() {
        return dbManager;
    }

    protected SQLiteDatabase getWritableDatabase() {
        return getDatabase();
    }

    public List<T> queryList(String where, String[] whereArgs, String groupBy, String having, String orderBy,
            String limit) {
        return query(where, whereArgs, groupBy, having, orderBy, limit);
    }

    public int updateWhere(ContentValues values, String where, String[] whereArgs) {
        return update(values, where, whereArgs);
    }

    /** Deletes every row of the table. */
    public void clearAll() {
        delete(null, null);
    }

    public int deleteAll() {
        return delete(null, null);
    }

    /** The database stays open for the process; kept for the DAOs that end a job with it. */
    public void close() {
    }

    /** The rows as a cursor, which the caller closes; null on a failure. */
    public Cursor query(String[] columns, String where, String[] whereArgs, String groupBy, String having,
            String orderBy, String limit) {
        try {
            return getDatabase().query(getTableName(), columns, where, whereArgs, groupBy, having, orderBy, limit);
        } catch (Exception e) {
            logError(e);
            return null;
        }
    }

    /** The rows of the named table as a cursor, which the caller closes; null on a failure. */
    public Cursor query(String table, String where, String[] whereArgs, String groupBy, String having,
            String orderBy, String limit) {
        try {
            return getDatabase().query(table, null, where, whereArgs, groupBy, having, orderBy, limit);
        } catch (Exception e) {
            logError(e);
            return null;
        }
    }

    public boolean insert(T record, boolean notifyObserver) {
        return record != null && bulkInsert(new ContentValues[]{record.toContentValues()}, notifyObserver) > 0;
    }

    public int deleteWhere(String where, String[] whereArgs, boolean notifyObserver) {
        return delete(where, whereArgs, notifyObserver);
    }

    /** The column's place in the first table's columns, or -1. */
    public int columnIndex(String columnName) {
        return dbManager.getColumnIndex(columnName);
    }

    public int deleteAll(boolean notifyObserver) {
        return delete(null, null, notifyObserver);
    }

    /** The largest _id of the table, or 0 when it is empty. */
    public long getMaxId() {
        Cursor cursor = null;
        try {
            dbManager.readLock();
            cursor = getDatabase().rawQuery("SELECT MAX(_id) FROM " + getTableName(), null);
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (Exception e) {
            logError(e);
            return 0;
        } finally {
            IoUtils.closeQuietly(cursor);
            dbManager.readUnlock();
        }
    }
}
