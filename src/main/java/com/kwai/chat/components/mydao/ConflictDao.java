/*
 * Writes rows with one SQLite conflict algorithm, the one returned by getConflictAlgorithm, for
 * bulk inserts and updates. bulkInsert runs all inserts in a single transaction under the
 * manager's lock, and update runs one updateWithOnConflict. Both can post an EventBus Record with
 * the affected records, inserted ones under 1 and updated ones under 2.
 */
package com.kwai.chat.components.mydao;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.kwai.chat.components.mylogger.Logger;

public abstract class ConflictDao<T extends DbRecord> extends BaseDao<T> {
    /**
     * Same values as SQLiteDatabase's CONFLICT_ constants, so they can be passed straight to its
     * OnConflict methods.
     */
    public static final int CONFLICT_ABORT = 2;
    public static final int CONFLICT_FAIL = 3;
    public static final int CONFLICT_IGNORE = 4;
    public static final int CONFLICT_REPLACE = 5;
    public static final int CONFLICT_ROLLBACK = 1;

    public ConflictDao(DbSchema schema, Context context) {
        super(schema, context);
    }

    /**
     * Returns CONFLICT_REPLACE. Subclasses override it to pick another algorithm, which both
     * bulkInsert and update then use.
     */
    public int getConflictAlgorithm() {
        return 5;
    }

    @Override
    public int bulkInsert(ContentValues[] valuesList, boolean notifyObserver) {
        if (valuesList == null || valuesList.length <= 0) {
            return 0;
        }
        ArrayList<T> items = new ArrayList<>(valuesList.length);
        String table = getDbManager().getTableInfo().getTableName();
        int users = 0;
        try {
            getDbManager().lock();
            SQLiteDatabase db = getDatabase();
            db.beginTransaction();
            try {
                for (ContentValues values : valuesList) {
                    long newRowId = 0;
                    try {
                        newRowId = db.insertWithOnConflict(table, null, values, getConflictAlgorithm());
                    } catch (SQLException e) {
                        // a row that fails to insert is skipped
                    }
                    // Only a positive row id counts as inserted; a failed insert returns -1 or
                    // throws.
                    if (newRowId > 0) {
                        users++;
                        items.add(fromValues(values));
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e2) {
                // the transaction is left unsuccessful, so no row is kept
                users = 0;
                items.clear();
            } finally {
                db.endTransaction();
            }
        } finally {
            getDbManager().unlock();
        }
        if (LogSwitch.isDebugEnabled()) {
            Logger.debug(table + String.format(", bulkInsert() insert %s data", Integer.valueOf(users)));
        }
        if (notifyObserver) {
            Record record = new Record(table, getDbManager().getDatabaseName());
            record.setValue(1, items);
            EventBus.getDefault().post(record);
        }
        return users;
    }

    @Override
    public int update(ContentValues values, String whereClause, String[] whereArgs, boolean notifyObserver) {
        List items = null;
        int rows = 0;
        // The matching rows are read before the update and the new values are applied to them in
        // memory, so the posted records show the updated state without a second query. This read
        // runs before the lock is taken.
        if (notifyObserver) {
            items = query(whereClause, whereArgs, null, null, null, null);
            if (items != null) {
                for (DbRecord item : (List<DbRecord>) items) {
                    item.applyValues(values);
                }
            }
        }
        String table = dbManager.getTableInfo().getTableName();
        try {
            dbManager.lock();
            rows = getDatabase().updateWithOnConflict(table, values, whereClause, whereArgs, getConflictAlgorithm());
            if (LogSwitch.isDebugEnabled()) {
                Logger.debug(table + String.format(", update %s data", Integer.valueOf(rows)));
            }
        } finally {
            dbManager.unlock();
        }
        // Nothing is posted when no row changed, and items is null whenever notifyObserver is
        // false.
        if (rows > 0 && notifyObserver) {
            Record record = new Record(table, dbManager.getDatabaseName());
            record.setValue(2, items);
            EventBus.getDefault().post(record);
        }
        return rows;
    }
}
