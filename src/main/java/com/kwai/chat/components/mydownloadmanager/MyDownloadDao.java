/*
 * Reads and writes rows of the download table as DownloadInfo objects, on top of BulkDao. One
 * shared instance is built when the class loads. The generic DbRecord overrides cast to
 * DownloadInfo and delegate to the typed entry methods, which key every single-row update or
 * delete on the _id column. Inserts replace any conflicting row, and the helper's begin/end lock
 * calls bracket the read and write calls.
 */
package com.kwai.chat.components.mydownloadmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import com.kwai.chat.components.mydao.DbSchema;
import com.kwai.chat.components.mydao.BulkDao;
import com.kwai.chat.components.mydao.DbRecord;

/**
 * 支持download表的数据库操作，封装DownloadInfo实例
 */
class MyDownloadDao extends BulkDao {

    /**
     * Built eagerly during class initialization, so MyDownloadManager.getContext() is read once,
     * at the first use of this class.
     */
    private static MyDownloadDao INSTANCE = new MyDownloadDao(new DownloadDbHelper(), MyDownloadManager.getContext());

    public static MyDownloadDao getInstance() {
        return INSTANCE;
    }

    private MyDownloadDao(DbSchema schema, Context context) {
        super(schema, context);
    }

    protected DownloadInfo toEntry(Cursor c) {
        return new DownloadInfo(c);
    }

    protected DownloadInfo toEntry(ContentValues cv) {
        return new DownloadInfo(cv);
    }

    /**
     * 从数据库中删除DownloadInfo
     */
    public int deleteEntry(DownloadInfo record, boolean notify) {
        if (record != null) {
            // Matches on _id only; the record's other fields play no part in the match.
            return delete(SELECT_BY_ID,
                    new String[]{String.valueOf(record.getDownloadId())}, notify);
        }
        return 0;
    }

    public int deleteEntry(DownloadInfo record) {
        return deleteEntry(record, false);
    }

    public int updateEntry(DownloadInfo record) {
        return updateEntry(record, false);
    }

    public int updateEntry(DownloadInfo record, boolean notify) {
        if (record != null) {
            // Writes every column from toContentValues() onto the row whose _id matches. A null
            // record writes nothing and reports 0 rows.
            return update(record.toContentValues(),
                    SELECT_BY_ID, new String[]{String.valueOf(record.getDownloadId())}, notify);
        }
        return 0;
    }

    @Override
    public int updateRecord(DbRecord dbRecord) {
        return updateEntry((DownloadInfo) dbRecord);
    }

    @Override
    public int deleteRecord(DbRecord dbRecord) {
        return deleteEntry((DownloadInfo) dbRecord);
    }

    @Override
    public boolean insertRecord(DbRecord dbRecord) {
        // Inserting goes through exists(), which performs the insert-or-replace and returns
        // whether a row id above 0 came back.
        return exists((DownloadInfo) dbRecord);
    }

    @Override
    protected DbRecord createRecord(ContentValues values) {
        return toEntry(values);
    }

    @Override
    protected DbRecord createRecord(Cursor cursor) {
        return toEntry(cursor);
    }

    public static final String SELECT_BY_ID = "_id =? ";

    // 插入记录，插入成功时返回true
    public boolean exists(DownloadInfo item) {
        long result = insertEntry(item.toContentValues());
        boolean insert = result > 0 ? true : false;
        return insert;
    }

    public long insertEntry(ContentValues values) {
        long rowId = -1;
        if (values != null) {
            String table = getHelper().getTable().getName();
            try {
                getHelper().beginWrite();
                // CONFLICT_REPLACE deletes a row that clashes on a unique key and inserts the new
                // one, so re-inserting the same _id overwrites it instead of failing.
                rowId = getDatabase().insertWithOnConflict(table, null, values,
                        SQLiteDatabase.CONFLICT_REPLACE);
            } catch (SQLException e) {
            } finally {
                // endWrite runs in finally, so the write lock taken by beginWrite is released even
                // when the insert throws. A caught SQLException leaves rowId at -1, which exists()
                // turns into false.
                getHelper().endWrite();
            }
        }
        return rowId;
    }

    public Cursor queryWithOrder(String selection, String[] selectionArgs, String order) {
        // Selects every column declared by the table schema. The order argument is a raw ORDER BY
        // clause passed straight through.
        return query(getHelper().getTable().getColumns(), selection, selectionArgs, null, null, order, null);
    }

    public int deleteWhere(String where) {
        return delete(where, null);
    }

    public List<String> queryIds(String selection, String[] selectionArgs) {
        List<String> result = null;
        Cursor cursor = null;
        try {
            getHelper().beginRead();
            cursor = query(new String[]{"_id"}, selection, selectionArgs, null,
                    null, null, null);
            // Returns null, not an empty list, when no row matches, so callers must check for
            // null.
            if (cursor != null && cursor.moveToFirst()) {
                result = new ArrayList<String>(cursor.getCount());
                do {
                    result.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            getHelper().endRead();
        }
        return result;
    }

    @Override
    protected List<String> getKeyColumns() {
        return null;
    }

    @Override
    public int bulkInsert(ContentValues[] values, boolean ignoreDup) {
        return 0;
    }
}
