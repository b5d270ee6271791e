/*
 * Keeps the single data-access object for download records, built on BulkDao and backed by the
 * DownloadHeaderDatabase schema. Updates and deletes cast the record to DownloadHeader and match
 * rows by downloadId through WHERE_DOWNLOAD_ID. Both insert paths use replace-on-conflict and hold
 * the schema's write lock around their database work. bulkInsert3 also runs every row inside one
 * transaction. Reads go through query, which always asks for every column of the schema's first
 * table, and columnIndex exposes the schema's name-to-position lookup.
 */
package com.kwai.chat.components.mydownloadmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import com.kwai.chat.components.mydao.DbSchema;
import com.kwai.chat.components.mydao.BulkDao;
import com.kwai.chat.components.mydao.DbRecord;

class DownloadDao extends BulkDao {
    /**
     * Selection with one placeholder; callers pass the record's downloadId, turned into a string,
     * as the only argument.
     */
    public static final String WHERE_DOWNLOAD_ID = "downloadId =? ";

    /**
     * Built eagerly when the class loads, so MyDownloadManager.getContext() is read at that
     * moment.
     */
    private static DownloadDao instance = new DownloadDao(new DownloadHeaderDatabase(), MyDownloadManager.getContext());

    @Override
    public int updateRecord(final DbRecord record) {
        // A record that is not a DownloadHeader throws ClassCastException here; deleteRecord below
        // behaves the same way.
        return this.updateDownload((DownloadHeader)record);
    }

    @Override
    public int deleteRecord(DbRecord record) {
        return this.deleteDownload((DownloadHeader)record);
    }

    @Override
    protected DbRecord toRecord(ContentValues values) {
        return this.fromValues(values);
    }

    @Override
    protected DbRecord toRecord(Cursor cursor) {
        return this.fromCursor(cursor);
    }

    public static DownloadDao getInstance() {
        return instance;
    }

    private DownloadDao(DbSchema schema, Context context) {
        super(schema, context);
    }

    public int deleteDownload(DownloadHeader header) {
        // A null header returns 0 without touching the database.
        return header != null ? this.deleteWhere(WHERE_DOWNLOAD_ID,
                new String[]{String.valueOf(header.getDownloadId())}, false):0;
    }

    public int updateDownload(DownloadHeader header) {
        return header != null ? this.update(header.toContentValues(), WHERE_DOWNLOAD_ID,
                new String[]{String.valueOf(header.getDownloadId())}, false):0;
    }

    @Override
    protected List<String> getKeyColumns() {
        return null;
    }

    protected DownloadHeader fromCursor(Cursor cursor) {
        return new DownloadHeader(cursor);
    }

    protected DownloadHeader fromValues(ContentValues values) {
        return new DownloadHeader(values);
    }

    @Override
    public int bulkInsert3(ContentValues[] allValues, boolean flag) {
        int insertRowCount = 0;

        // Null or empty input returns 0 without taking the lock or opening a transaction.
        if (allValues != null && allValues.length > 0) {
            String tableName = this.getSchema().getFirstTable().getName();

            try {
                // The lock is taken before beginTransaction and released in the outer finally,
                // after endTransaction, so the whole transaction runs under it.
                this.getSchema().writeLock();
                SQLiteDatabase db = this.getDatabase();
                db.beginTransaction();

                try {
                    int length = allValues.length;

                    for(int index = 0; index < length; ++index) {
                        ContentValues values = allValues[index];
                        long id;
                        id = 0;

                        // A failing row is swallowed so the loop goes on; its id stays 0 and it is
                        // not counted.
                        try {
                            // 5 = SQLiteDatabase.CONFLICT_REPLACE
                            id = db.insertWithOnConflict(tableName, null, values, 5);
                        } catch (SQLException ignored) {
                        }

                        // Only positive row ids count. Example: 3 rows where the second throws
                        // SQLException gives 2.
                        if(id > 0L) {
                            ++insertRowCount;
                        }
                    }

                    // Reached only when the loop finishes; without this call endTransaction rolls
                    // every row back.
                    db.setTransactionSuccessful();
                } catch (Exception ignored) {
                    // Any other exception skips setTransactionSuccessful, so the rows roll back
                    // and the count is reset to match.
                    insertRowCount = 0;
                } finally {
                    db.endTransaction();
                }
            } finally {
                this.getSchema().writeUnlock();
            }
        }

        return insertRowCount;
    }

    /**
     * Returns the new row id, or -1 when values is null or the insert throws SQLException.
     */
    public long insert(ContentValues values) {
        if (values != null) {
            String tableName = this.getSchema().getFirstTable().getName();

            try {
                this.getSchema().writeLock();
                return this.getDatabase().insertWithOnConflict(tableName, null, values, 5);
            } catch (SQLException ignored) {
            } finally {
                this.getSchema().writeUnlock();
            }
        }

        return -1L;
    }

    public Cursor query(String selection, String[] selectionArgs, String sortOrder) {
        // The projection is always the first table's full column list, in the order getColumnNames
        // gives.
        String[] projection = this.getSchema().getFirstTable().getColumnNames();
        return this.query(projection, selection, selectionArgs, null, null, sortOrder, null);
    }

    public int columnIndex(String col) {
        return this.getSchema().getColumnIndex(col);
    }
}
