/*
 * Persists download rows through a process-wide singleton built on CommonDaoImpl. The singleton is
 * created lazily from MyDownloadManager's context and its own database helper. Reads and writes go
 * through the helper's read and write locks, which are always released in finally blocks. Rows are
 * addressed by their "_id" value through CRITERIA_ID. Inserts replace any conflicting row rather
 * than failing.
 */
package com.kwai.chat.components.mydownloadmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.kwai.chat.components.mydao.CommonDaoImpl;
import com.kwai.chat.components.mydao.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

class MyDownloadInfoDao extends CommonDaoImpl<MyDownloadInfoDataObj> {

    public final static String CRITERIA_ID = BaseColumns._ID + " =? ";

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile MyDownloadInfoDao sInstance;

    public static MyDownloadInfoDao getInstance() {
        if (sInstance == null) {
            synchronized (MyDownloadInfoDao.class) {
                if (sInstance == null) {
                    sInstance = new MyDownloadInfoDao(new MyDownloadInfoDatabaseHelper(), MyDownloadManager.getContext());
                }
            }
        }
        return sInstance;
    }

    private MyDownloadInfoDao(DatabaseHelper databaseHelper, Context context) {
        super(databaseHelper, context);
    }

    @Override
    protected MyDownloadInfoDataObj getDataObject(Cursor cursor) {
        return new MyDownloadInfoDataObj(cursor);
    }

    @Override
    protected MyDownloadInfoDataObj getDataObject(ContentValues contentValues) {
        return new MyDownloadInfoDataObj(contentValues);
    }

    @Override
    protected List<String> getLogicalPrimaryKeyColunmName() {
        return null;
    }

    public int delete(MyDownloadInfoDataObj dataObject, boolean useLogicalDelete) {
        // A null object deletes nothing and returns 0. Otherwise only the row whose "_id" equals
        // the object's id is targeted.
        return dataObject != null ? delete(CRITERIA_ID, new String[]{String.valueOf(dataObject.getId())}, useLogicalDelete) : 0;
    }

    @Override
    public int delete(MyDownloadInfoDataObj dataObject) {
        return delete(dataObject, false);
    }

    @Override
    public int bulkInsert(ContentValues[] contentValuesArray, boolean replaceHint) {
        return 0;
    }

    @Override
    public int update(MyDownloadInfoDataObj dataObject) {
        return update(dataObject, false);
    }

    public int update(MyDownloadInfoDataObj dataObject, boolean replaceHint) {
        // Writes every field from toContentValues to the row whose "_id" matches the object's id.
        // A null object returns 0.
        return dataObject != null ? update(dataObject.toContentValues(), CRITERIA_ID, new String[]{String.valueOf(dataObject.getId())}, replaceHint) : 0;
    }

    @Override
    public boolean insert(MyDownloadInfoDataObj dataObject) {
        // Only a positive row id counts as success, so -1 for an error or a skipped insert gives
        // false.
        long rowId = insert(dataObject.toContentValues());
        return rowId > 0;
    }

    /**
     * Returns -1 for null values or when an SQLException is caught and logged. The write lock is
     * released in finally on every path. CONFLICT_REPLACE means a row with a clashing key is
     * replaced rather than rejected.
     */
    public long insert(ContentValues contentValues) {
        long rowId = -1;
        if (contentValues != null) {
            String tableName = getDatabaseHelper().getFirstTableProperty().getTableName();
            try {
                getDatabaseHelper().tryLockWrite();
                rowId = getWritableDatabase().insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (SQLException e) {
                Log.e("MyDownloadInfoDao", "insert into " + tableName + " failed", e);
            } finally {
                getDatabaseHelper().tryUnlockWrite();
            }
        }
        return rowId;
    }

    public Cursor queryCursor(final String selection, final String[] selectionArgs, final String sortOrder) {
        // Selects the full projection of the helper's first table, so column positions match
        // TableProperty.getColumnIndex.
        return queryCursor(getDatabaseHelper().getFirstTableProperty().getFullProjection(), selection, selectionArgs, null, null, sortOrder, null);
    }

    public int getColumnIndex(String columnName) {
        return getDatabaseHelper().getColumnIndex(columnName);
    }

    /**
     * Returns the "_id" values as strings, or null, not an empty list, when no row matches. The
     * cursor is closed and the read lock released even if the query throws.
     */
    public List<String> queryDownloadIdList(String selection, String[] selectionArgs) {
        List<String> downloadIdList = null;
        Cursor cursor = null;
        try {
            getDatabaseHelper().tryLockRead();
            cursor = this.queryCursor(new String[]{BaseColumns._ID}, selection, selectionArgs, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                downloadIdList = new ArrayList<String>(cursor.getCount());
                do {
                    downloadIdList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            return downloadIdList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            getDatabaseHelper().tryUnlockRead();
        }
    }
}
