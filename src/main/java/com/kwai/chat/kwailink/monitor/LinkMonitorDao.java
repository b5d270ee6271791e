/*
 * Maps LinkMonitorDataObj rows to and from the monitor table through the CommonDaoImpl base, as a
 * single instance built when the class loads. The short insert, delete and update overloads
 * forward to the base versions with false as the trailing flag, and the object-based delete and
 * update key on _id. It adds a transactional bulk insert and a query for the largest _id, which
 * LinkMonitorBiz uses to seed its id counter.
 */
package com.kwai.chat.kwailink.monitor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.CommonDaoImpl;
import com.kwai.chat.components.mydao.db.DatabaseHelper;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;

import java.util.List;

class LinkMonitorDao extends CommonDaoImpl<LinkMonitorDataObj> {
    /**
     * Built eagerly with whatever context KwaiLinkGlobal holds when this class is first used.
     */
    private static LinkMonitorDao sInstance = new LinkMonitorDao(new LinkMonitorDatabaseHelper(), KwaiLinkGlobal.getContext());

    public static LinkMonitorDao getInstance() {
        return sInstance;
    }

    private LinkMonitorDao(DatabaseHelper helper, Context context) {
        super(helper, context);
    }

    @Override
    protected LinkMonitorDataObj getDataObject(Cursor cursor) {
        return new LinkMonitorDataObj(cursor);
    }

    @Override
    protected LinkMonitorDataObj getDataObject(ContentValues cv) {
        return new LinkMonitorDataObj(cv);
    }

    @Override
    public boolean insert(LinkMonitorDataObj obj) {
        return insert(obj, false);
    }

    @Override
    public int delete(String selection, String[] selectionArgs) {
        return delete(selection, selectionArgs, false);
    }

    @Override
    public int update(ContentValues values, String selection, String[] selectionArgs) {
        return update(values, selection, selectionArgs, false);
    }

    private static final String CRITERIA_ID = "_id=?";

    @Override
    public int delete(LinkMonitorDataObj obj) {
        // A null object deletes nothing and returns 0; update below follows the same rule.
        return obj != null ? delete(CRITERIA_ID, new String[] { String.valueOf(obj.getId()) }) : 0;
    }

    @Override
    public int update(LinkMonitorDataObj obj) {
        return obj != null ? update(obj.toContentValues(), CRITERIA_ID, new String[] { String.valueOf(obj.getId()) }) : 0;
    }

    @Override
    public int bulkInsert(ContentValues[] values, boolean shouldNotify) {
        int numInserted = 0;
        if (values != null && values.length > 0) {
            // Rows go into the first table the helper describes.
            String table = getDatabaseHelper().getFirstTableProperty().getTableName();
            try {
                // The write lock is held across the whole transaction and released in the outer
                // finally, even if opening the database or beginning the transaction throws.
                getDatabaseHelper().tryLockWrite();
                SQLiteDatabase db = getWritableDatabase();
                db.beginTransaction();
                try {
                    long id;
                    for (ContentValues cv : values) {
                        id = 0;
                        try {
                            // CONFLICT_REPLACE replaces an existing row with the same key instead
                            // of failing. A row whose insert throws SQLException is skipped and
                            // not counted, so three values with the second failing return 2.
                            id = db.insertWithOnConflict(table, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                        } catch (SQLException e) {
                            //忽略错误继续处理其他数据
                        }
                        if (id > 0) {
                            numInserted++;
                        }
                    }
                    // Reached only if the loop finishes. Any other Exception skips this, so
                    // endTransaction rolls the batch back and the count is reset to 0.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    //忽略异常
                    numInserted = 0;
                } finally {
                    db.endTransaction();
                }
            } finally {
                getDatabaseHelper().tryUnlockWrite();
            }
        }
        return numInserted;
    }

    @Override
    protected List<String> getLogicalPrimaryKeyColunmName() {
        return null;
    }


    /** The largest _id of the table, or 0 when it is empty. */
    public long getMaxId() {
        Cursor cursor = null;
        try {
            cursor = getWritableDatabase().rawQuery("SELECT MAX(_id) FROM " + getTableName(), null);
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            if (cursor != null) {
                // Closed even when reading the value throws.
                cursor.close();
            }
        }
    }
}
