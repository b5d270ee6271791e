/*
 * Persists HTTP request headers per download id in a local SQLite table through a shared DAO base
 * class. A single instance is built when the class loads, using MyDownloadManager's stored
 * context, so that context must be set before this class is first touched. Deletes and updates are
 * keyed by download id alone. Inserts replace conflicting rows, and every insert runs inside the
 * helper's write lock.
 */
package com.kwai.chat.components.mydownloadmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.CommonDaoImpl;
import com.kwai.chat.components.mydao.db.DatabaseHelper;

import java.util.List;

class MyRequestHeadersDao extends CommonDaoImpl<MyRequestHeadersDataObj> {
    /**
     * Matches rows by download id with one bound argument.
     */
    public final static String CRITERIA_DOWNLOAD_ID = MyRequestHeadersDatabaseHelper.COLUMN_DOWNLOAD_ID + " =? ";
    private static MyRequestHeadersDao sInstance;
    static {
        // Runs at class load; if no context has been stored yet, the DAO receives null.
        sInstance = new MyRequestHeadersDao(new MyRequestHeadersDatabaseHelper(), MyDownloadManager.getContext());
    }

    public static MyRequestHeadersDao getInstance() {
        return sInstance;
    }
    private MyRequestHeadersDao(DatabaseHelper helper, Context context) {
        super(helper, context);
    }

    @Override
    public int delete(MyRequestHeadersDataObj vo) {
        int resultDeleted = 0;
        if (vo != null) {
            // Deletes every header row of that download, not only the row matching vo's header
            // name.
            resultDeleted = delete(CRITERIA_DOWNLOAD_ID, new String[]{String.valueOf(vo.getDownloadId())}, false);
        }
        return resultDeleted;
    }

    @Override
    public int update(MyRequestHeadersDataObj vo) {
        int resultupdate = 0;
        if (vo != null) {
            // Writes vo's set fields into every row that has the same download id.
            resultupdate = super.update(vo.toContentValues(), CRITERIA_DOWNLOAD_ID, new String[]{String.valueOf(vo.getDownloadId())}, false);
        }
        return resultupdate;
    }

    @Override
    protected MyRequestHeadersDataObj getDataObject(Cursor cursor) {
        MyRequestHeadersDataObj myRequestHeadersDataObj = new MyRequestHeadersDataObj(cursor);
        return myRequestHeadersDataObj;
    }

    @Override
    protected MyRequestHeadersDataObj getDataObject(ContentValues contentValues) {
        MyRequestHeadersDataObj myRequestHeadersDataObj = new MyRequestHeadersDataObj(contentValues);
        return myRequestHeadersDataObj;
    }

    @Override
    protected List<String> getLogicalPrimaryKeyColunmName() {
        // Declares no logical primary key columns.
        return null;
    }

    @Override
    public int bulkInsert(ContentValues[] contentValues, boolean throwEx) {
        int resultInserted = 0;
        if (contentValues != null && contentValues.length > 0) {
            // Writes go to the helper's first table, which is the headers table.
            String tableName = getDatabaseHelper().getFirstTableProperty().getTableName();
            try {
                // The lock is taken before the database is opened, and the outer finally releases
                // it even if opening or the transaction throws.
                getDatabaseHelper().tryLockWrite();
                SQLiteDatabase sqLiteDatabase = getWritableDatabase();
                sqLiteDatabase.beginTransaction();
                try {
                    for (ContentValues temp : contentValues) {
                        long rowId = 0;
                        // A row that throws SQLException is skipped and not counted, and the loop
                        // continues with the rest.
                        try {
                            rowId = sqLiteDatabase.insertWithOnConflict(tableName, null, temp, SQLiteDatabase.CONFLICT_REPLACE);
                        } catch (SQLException e) {
                        }
                        // Three values where one insert throws return 2.
                        if (rowId > 0) {
                            resultInserted++;
                        }
                    }
                    // Reached only when no other exception escaped the loop; otherwise the count
                    // resets to 0 and endTransaction rolls every row back.
                    sqLiteDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    resultInserted = 0;
                } finally {
                    sqLiteDatabase.endTransaction();
                }
            } finally {
                getDatabaseHelper().tryUnlockWrite();
            }
        }
        return resultInserted;
    }

    /**
     * Returns the new row id, or -1 when cv is null or the insert throws SQLException;
     * CONFLICT_REPLACE replaces a conflicting row.
     */
    public long insert(ContentValues cv) {
        long resultId = -1;
        if (cv != null) {
            String tableName = getDatabaseHelper().getFirstTableProperty().getTableName();
            try {
                getDatabaseHelper().tryLockWrite();
                resultId = getWritableDatabase().insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (SQLException e) {
            } finally {
                getDatabaseHelper().tryUnlockWrite();
            }
        }
        return resultId;
    }

    public Cursor queryCursor(String selection, String selectionArgs[], String sortOrder) {
        // Uses the headers table's full projection, with no grouping, having clause or limit.
        return queryCursor(getDatabaseHelper().getFirstTableProperty().getFullProjection(), selection, selectionArgs, null, null, sortOrder, null);
    }

    public int getColumnIndex(String columnName) {
        // Column index as defined by the helper's table layout; MyRequestHeadersDataObj's Cursor
        // constructor relies on it.
        return getDatabaseHelper().getColumnIndex(columnName);
    }
}
