package com.kwai.chat.components.mydao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.mydao.db.DatabaseHelper;
import com.kwai.chat.components.mydao.event.DatabaseChangedEvent;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.IoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the data objects of the first table of a {@link DatabaseHelper}. A change made
 * with notify set posts a {@link DatabaseChangedEvent} with the changed objects.
 */
public abstract class CommonDaoImpl<T extends ContentValuesable> {

    private static final String TAG = "CommonDaoImpl";

    private final DatabaseHelper databaseHelper;

    private final Context context;

    public CommonDaoImpl(DatabaseHelper databaseHelper, Context context) {
        this.databaseHelper = databaseHelper;
        this.context = context;
    }

    protected abstract T getDataObject(Cursor cursor);

    protected abstract T getDataObject(ContentValues contentValues);

    /**
     * The columns that identify a row besides _id: bulkInsert updates the row with the same values
     * there instead of adding one. Null or empty: every row is inserted.
     */
    protected abstract List<String> getLogicalPrimaryKeyColunmName();

    public abstract int delete(T dataObject);

    public abstract int update(T dataObject);

    public DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }

    public Context getContext() {
        return context;
    }

    protected SQLiteDatabase getWritableDatabase() {
        return databaseHelper.getWritableDatabase();
    }

    protected String getTableName() {
        return databaseHelper.getFirstTableProperty().getTableName();
    }

    public int getColumnIndex(String columnName) {
        return databaseHelper.getColumnIndex(columnName);
    }

    /** The database stays open for the process; kept for the callers that end a job with it. */
    protected void closeDB() {
    }

    public boolean isRelatedDatabaseChangedEvent(DatabaseChangedEvent event) {
        return event != null && event.isFrom(databaseHelper.getDatabaseName(), getTableName());
    }

    protected void postEvent(DatabaseChangedEvent event) {
        EventBusUtils.post(event);
    }

    // ---- insert ----

    public boolean insert(T dataObject) {
        return insert(dataObject, true);
    }

    public boolean insert(T dataObject, boolean notify) {
        if (dataObject == null) {
            return false;
        }
        long rowId = -1;
        ContentValues values = dataObject.toContentValues();
        try {
            databaseHelper.tryLockWrite();
            rowId = getWritableDatabase().insert(getTableName(), null, values);
        } catch (SQLException e) {
            logError(e);
        } finally {
            databaseHelper.tryUnlockWrite();
        }
        if (rowId > 0 && notify) {
            ArrayList<T> inserted = new ArrayList<T>(1);
            inserted.add(getDataObject(values));
            postEvent(new DatabaseChangedEvent(databaseHelper.getDatabaseName(), getTableName())
                    .setInsertChangedDataList(inserted));
        }
        return rowId > 0;
    }

    public int bulkInsert(ContentValues[] valuesArray) {
        return bulkInsert(valuesArray, true);
    }

    public int bulkInsert(List<T> dataObjects) {
        return bulkInsert(dataObjects, true);
    }

    public int bulkInsert(List<T> dataObjects, boolean notify) {
        if (dataObjects == null || dataObjects.isEmpty()) {
            return 0;
        }
        ContentValues[] valuesArray = new ContentValues[dataObjects.size()];
        for (int i = 0; i < valuesArray.length; i++) {
            valuesArray[i] = dataObjects.get(i).toContentValues();
        }
        return bulkInsert(valuesArray, notify);
    }

    /**
     * In one transaction: a row whose logical key columns match an existing row updates it, the
     * others are inserted. Returns the number of rows written.
     */
    public int bulkInsert(ContentValues[] valuesArray, boolean notify) {
        if (valuesArray == null || valuesArray.length == 0) {
            return 0;
        }
        List<String> keyColumns = getLogicalPrimaryKeyColunmName();
        String table = getTableName();
        ArrayList<T> inserted = new ArrayList<T>();
        ArrayList<T> updated = new ArrayList<T>();
        try {
            databaseHelper.tryLockWrite();
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                for (ContentValues values : valuesArray) {
                    if (values == null) {
                        continue;
                    }
                    try {
                        String where = keyWhere(keyColumns, values);
                        if (where != null) {
                            String[] args = keyArgs(keyColumns, values);
                            if (db.update(table, values, where, args) > 0) {
                                updated.add(getDataObject(values));
                                continue;
                            }
                        }
                        if (db.insert(table, null, values) > 0) {
                            inserted.add(getDataObject(values));
                        }
                    } catch (SQLException e) {
                        // a row that fails is skipped and not counted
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
            updated.clear();
        } finally {
            databaseHelper.tryUnlockWrite();
        }
        if (notify && (!inserted.isEmpty() || !updated.isEmpty())) {
            postEvent(new DatabaseChangedEvent(databaseHelper.getDatabaseName(), table)
                    .setInsertChangedDataList(inserted.isEmpty() ? null : inserted)
                    .setUpdateChangedDataList(updated.isEmpty() ? null : updated));
        }
        return inserted.size() + updated.size();
    }

    private static String keyWhere(List<String> keyColumns, ContentValues values) {
        if (keyColumns == null || keyColumns.isEmpty()) {
            return null;
        }
        StringBuilder where = new StringBuilder();
        for (String column : keyColumns) {
            if (!values.containsKey(column)) {
                return null;
            }
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append(column).append("=?");
        }
        return where.toString();
    }

    private static String[] keyArgs(List<String> keyColumns, ContentValues values) {
        String[] args = new String[keyColumns.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = values.getAsString(keyColumns.get(i));
        }
        return args;
    }

    // ---- update and delete ----

    public int update(ContentValues values, String where, String[] whereArgs) {
        return update(values, where, whereArgs, true);
    }

    /**
     * With notify set, the changed rows are read back after the update and posted.
     */
    public int update(ContentValues values, String where, String[] whereArgs, boolean notify) {
        int rows = 0;
        String changedWhere = null;
        try {
            databaseHelper.tryLockWrite();
            if (notify) {
                changedWhere = rowIdWhere(where, whereArgs);
            }
            rows = getWritableDatabase().update(getTableName(), values, where, whereArgs);
        } catch (SQLException e) {
            logError(e);
        } finally {
            databaseHelper.tryUnlockWrite();
        }
        if (rows > 0 && notify) {
            List<T> changed = changedWhere != null
                    ? queryList(changedWhere, null, null, null, null, null)
                    : queryList(where, whereArgs, null, null, null, null);
            postEvent(new DatabaseChangedEvent(databaseHelper.getDatabaseName(), getTableName())
                    .setUpdateChangedDataList(changed));
        }
        return rows;
    }

    private String rowIdWhere(String where, String[] whereArgs) {
        Cursor cursor = queryCursor(new String[] {"rowid"}, where, whereArgs, null, null, null, null);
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
        } catch (SQLException e) {
            logError(e);
            return null;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    public int delete(String where, String[] whereArgs) {
        return delete(where, whereArgs, true);
    }

    /**
     * With notify set, the rows are read before they are deleted and posted afterwards.
     */
    public int delete(String where, String[] whereArgs, boolean notify) {
        List<T> deleted = notify ? queryList(where, whereArgs, null, null, null, null) : null;
        int rows = 0;
        try {
            databaseHelper.tryLockWrite();
            rows = getWritableDatabase().delete(getTableName(), where, whereArgs);
        } catch (SQLException e) {
            logError(e);
        } finally {
            databaseHelper.tryUnlockWrite();
        }
        if (rows > 0 && notify) {
            postEvent(new DatabaseChangedEvent(databaseHelper.getDatabaseName(), getTableName())
                    .setDeleteChangedDataList(deleted));
        }
        return rows;
    }

    // ---- query ----

    /** The caller closes the cursor; null on a failure. */
    public Cursor queryCursor(String[] projection, String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy, String limit) {
        try {
            return getWritableDatabase().query(getTableName(),
                    projection != null ? projection : databaseHelper.getFirstTableProperty().getFullProjection(),
                    selection, selectionArgs, groupBy, having, orderBy, limit);
        } catch (SQLException e) {
            logError(e);
            return null;
        }
    }

    public List<T> queryList(String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit) {
        ArrayList<T> list = new ArrayList<T>();
        Cursor cursor = null;
        try {
            databaseHelper.tryLockRead();
            cursor = queryCursor(null, selection, selectionArgs, groupBy, having, orderBy, limit);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    T item = getDataObject(cursor);
                    if (item != null) {
                        list.add(item);
                    }
                }
            }
        } catch (Exception e) {
            logError(e);
        } finally {
            IoUtils.closeQuietly(cursor);
            databaseHelper.tryUnlockRead();
        }
        return list;
    }

    public List<T> query(String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit) {
        return queryList(selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public int count(String selection, String[] selectionArgs) {
        return databaseHelper.count(selection, selectionArgs);
    }

    private static void logError(Exception e) {
        if (LogSwitch.isErrorEnabled()) {
            Logger.e(TAG, e);
        }
    }

    protected static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
