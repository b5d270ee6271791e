package com.kwai.chat.components.mydao.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.mydao.LogSwitch;
import com.kwai.chat.components.mydao.property.IndexProperty;
import com.kwai.chat.components.mydao.property.TableProperty;
import com.kwai.chat.components.mylogger.Logger;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * One database: the subclass names it, gives its version and adds its tables in its constructor;
 * the tables and their indexes are made when the database is first opened. Writers and readers
 * take the database's read-write lock.
 */
public abstract class DatabaseHelper {

    private static final String TAG = "DatabaseHelper";

    private final ArrayList<TableProperty> tablePropertyList = new ArrayList<TableProperty>();

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private volatile OpenHelper openHelper;

    private volatile String openedName;

    public DatabaseHelper() {
    }

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    /**
     * Called when the stored version is lower than getDatabaseVersion; the tables of the old
     * version stay as they are unless the subclass changes them here.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addTableProperty(TableProperty tableProperty) {
        if (tableProperty != null && !tablePropertyList.contains(tableProperty)) {
            tablePropertyList.add(tableProperty);
        }
    }

    public ArrayList<TableProperty> getTablePropertyList() {
        return tablePropertyList;
    }

    public TableProperty getFirstTableProperty() {
        return tablePropertyList.isEmpty() ? null : tablePropertyList.get(0);
    }

    public TableProperty getTable() {
        return getFirstTableProperty();
    }

    public TableProperty getTableProperty(String tableName) {
        for (TableProperty table : tablePropertyList) {
            if (TextUtils.equals(table.getTableName(), tableName)) {
                return table;
            }
        }
        return null;
    }

    /** The column's place in the first table's full projection, or -1. */
    public int getColumnIndex(String columnName) {
        TableProperty table = getFirstTableProperty();
        return table != null ? table.getColumnIndex(columnName) : -1;
    }

    public int getVersion() {
        return getDatabaseVersion();
    }

    public Context getContext() {
        return AppContext.getContext();
    }

    /**
     * The open database. The name can change (a per-user prefix), so a new name opens the new
     * database and closes the old one.
     */
    public synchronized SQLiteDatabase getWritableDatabase() {
        String name = getDatabaseName();
        if (openHelper == null || !TextUtils.equals(name, openedName)) {
            if (openHelper != null) {
                openHelper.close();
            }
            openHelper = new OpenHelper(getContext(), name, getDatabaseVersion());
            openedName = name;
        }
        return openHelper.getWritableDatabase();
    }

    public SQLiteDatabase getReadableDatabase() {
        return getWritableDatabase();
    }

    public synchronized void close() {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
            openedName = null;
        }
    }

    /** The number of rows of the first table that match; 0 on a failure. */
    public int count(String where, String[] whereArgs) {
        TableProperty table = getFirstTableProperty();
        if (table == null) {
            return 0;
        }
        tryLockRead();
        try {
            return (int) DatabaseUtils.queryNumEntries(getWritableDatabase(), table.getTableName(), where,
                    whereArgs);
        } catch (SQLException e) {
            if (LogSwitch.isErrorEnabled()) {
                Logger.e(TAG, e);
            }
            return 0;
        } finally {
            tryUnlockRead();
        }
    }

    public int count(String where) {
        return count(where, null);
    }

    public void beginTransaction() {
        getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getWritableDatabase().endTransaction();
    }

    // ---- the database's lock ----

    public void tryLockWrite() {
        lock.writeLock().lock();
    }

    public void tryUnlockWrite() {
        if (lock.isWriteLockedByCurrentThread()) {
            lock.writeLock().unlock();
        }
    }

    public void tryLockRead() {
        lock.readLock().lock();
    }

    public void tryUnlockRead() {
        try {
            lock.readLock().unlock();
        } catch (IllegalMonitorStateException e) {
            // this thread held no read lock
        }
    }

    public void lockWrite() {
        tryLockWrite();
    }

    public void unlockWrite() {
        tryUnlockWrite();
    }

    // ---- creation ----

    protected void onCreate(SQLiteDatabase db) {
        for (TableProperty table : tablePropertyList) {
            createTable(db, table);
        }
    }

    protected void createTable(SQLiteDatabase db, TableProperty table) {
        execSQL(db, table.getCreateTableSql());
        for (IndexProperty index : table.getIndexPropertyList()) {
            String sql = table.getCreateIndexSql(index);
            if (!TextUtils.isEmpty(sql)) {
                execSQL(db, sql);
            }
        }
    }

    protected void dropAllTables(SQLiteDatabase db) {
        for (TableProperty table : tablePropertyList) {
            execSQL(db, table.getDropTableSql());
        }
    }

    private static void execSQL(SQLiteDatabase db, String sql) {
        if (LogSwitch.isDebugEnabled()) {
            Logger.d(TAG, sql);
        }
        db.execSQL(sql);
    }

    private final class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context, String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            DatabaseHelper.this.onCreate(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DatabaseHelper.this.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
