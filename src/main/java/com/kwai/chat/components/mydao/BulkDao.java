/*
 * Writes batches of ContentValues into one table as an upsert. Each input is keyed by the
 * subclass's key columns, and existing rows are found with batched IN queries on one of those
 * columns. Matches are merged into loaded records and updated, and the remaining inputs are
 * inserted. A RecordFilter decides for each existing row whether it is updated. The work runs
 * under the manager's lock in two separate transactions, then an EventBus Record can report the
 * inserted and updated items.
 */
package com.kwai.chat.components.mydao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.IoUtils;

public abstract class BulkDao<T extends DbRecord> extends BaseDao<T> {
    /**
     * Never null after construction, since setFilter ignores null; when the filter reports
     * disabled, matched existing rows are dropped from the batch without being updated.
     */
    protected RecordFilter filter;

    /**
     * Columns that together identify a row; a null or empty list makes bulkUpsert insert every
     * input without looking for existing rows.
     */
    protected abstract List<String> getKeyColumns();

    public BulkDao(DbSchema schema, Context context) {
        super(schema, context);
        this.filter = new RecordFilter<>(1);
    }

    public void setFilter(RecordFilter filter) {
        if (filter != null) {
            this.filter = filter;
        }
    }

    @Override
    public int bulkInsert(ContentValues[] valuesList, boolean notifyObserver) {
        return bulkUpsert(valuesList, notifyObserver);
    }

    /**
     * Prefers the first key column that the table has indexed, so lookups run on an indexed
     * column. With none indexed it falls back to the first key column, which requires keyColumns
     * to be non-empty.
     */
    private String pickKeyColumn(List<String> keyColumns, HashSet<String> impliedColumns) {
        if (impliedColumns != null && !impliedColumns.isEmpty()) {
            for (int i = 0; i < keyColumns.size(); i++) {
                String key = keyColumns.get(i);
                if (impliedColumns.contains(key)) {
                    return keyColumns.get(i);
                }
            }
        }
        return keyColumns.get(0);
    }

    /**
     * Encodes one key part as length, colon and text, or N for null. The parts a,bc give 1:a2:bc
     * and ab,c give 2:ab1:c, so they stay distinct, and null (N) differs from the string N (1:N).
     */
    private static void appendKeyPart(StringBuilder buff, String part) {
        if (part == null) {
            buff.append('N');
        } else {
            buff.append(part.length()).append(':').append(part);
        }
    }

    // Rows whose key columns already exist are updated (if the filter accepts them), the rest are inserted.
    protected int bulkUpsert(ContentValues[] valuesList, boolean notifyObserver) {
        if (valuesList == null || valuesList.length <= 0) {
            return 0;
        }
        // Initial capacities only: oldItems and newItems start at half the input size when there
        // are more than four inputs.
        int oldsize = valuesList.length > 4 ? valuesList.length / 2 : valuesList.length;
        ArrayList<T> oldItems = new ArrayList<>(oldsize);
        ArrayList<T> newItems = new ArrayList<>(oldsize);
        ArrayList<T> insertedItems = new ArrayList<>(valuesList.length);
        // Sized at 1.5 times the input count, so all entries fit under the default 0.75 load
        // factor without rehashing.
        HashMap<String, ContentValues> allValues = new HashMap<>((int) (valuesList.length * 1.5d));
        SQLiteDatabase db2 = null;
        List<String> keyColumns = getKeyColumns();
        String table = dbManager.getTableInfo().getTableName();
        int totalUsers = 0;
        try {
            // The lock covers the lookups and both transactions, and the outer finally releases it
            // even if something throws.
            dbManager.lock();
            Collection<ContentValues> insertValues;
            if (keyColumns != null && !keyColumns.isEmpty()) {
                String impliedKeyColumn = pickKeyColumn(keyColumns, dbManager.getTableInfo().getIndexedColumns());
                ArrayList<String> idValues = new ArrayList<>();
                StringBuilder valBuff = new StringBuilder(256);
                for (ContentValues valuesSet : valuesList) {
                    valBuff.setLength(0);
                    for (String column : keyColumns) {
                        appendKeyPart(valBuff, valuesSet.getAsString(column));
                    }
                    // The key is the key-column values, each prefixed with its length. A later entry
                    // with the same key replaces the earlier one, so only the last of the
                    // duplicates is written.
                    allValues.put(valBuff.toString(), valuesSet);
                    // One id per input, duplicates included. The lookup matches only this single
                    // column, so found rows are checked against the full key below.
                    idValues.add(valuesSet.getAsString(impliedKeyColumn));
                }
                ArrayList<String> conditionIds = new ArrayList<>(100);
                int i = 0;
                while (i < idValues.size()) {
                    conditionIds.add(idValues.get(i));
                    // existing rows are looked up in batches of at most 200 ids
                    if (conditionIds.size() == 200 || i == idValues.size() - 1) {
                        String condition = SqlHelper.inClause(impliedKeyColumn, conditionIds.size());
                        String[] args = conditionIds.toArray(new String[conditionIds.size()]);
                        conditionIds.clear();
                        Cursor c2 = null;
                        try {
                            db2 = getDatabase();
                            // Selects all table columns so that fromCursor can build a whole
                            // record for the filter and the merge.
                            c2 = db2.query(table, dbManager.getTableInfo().getColumns(), condition.toString(), args, null, null, null);
                            if (c2 != null && c2.moveToFirst()) {
                                do {
                                    valBuff.setLength(0);
                                    for (String column2 : keyColumns) {
                                        appendKeyPart(valBuff, c2.getString(dbManager.getTableInfo().getColumnIndex(column2)));
                                    }
                                    // Removing the match keeps the input out of the insert set
                                    // whatever the filter decides. A row that shares the looked-up
                                    // column but differs in another key column finds nothing and
                                    // is skipped.
                                    ContentValues newValues = allValues.remove(valBuff.toString());
                                    // With the filter disabled, matched inputs are neither updated
                                    // nor inserted.
                                    if (newValues != null && this.filter.isEnabled()) {
                                        T item = fromCursor(c2);
                                        if (this.filter.shouldUpdate(item, newValues)) {
                                            item.applyValues(newValues);
                                            oldItems.add(item);
                                        }
                                    }
                                } while (c2.moveToNext());
                            }
                        } catch (Exception e) {
                            // A failed lookup is only logged, so that batch's inputs stay in
                            // allValues and are attempted as inserts.
                            if (LogSwitch.isErrorEnabled()) {
                                Logger.error(e);
                            }
                        } finally {
                            IoUtils.closeQuietly(c2);
                        }
                    }
                    i++;
                }
                // What remains are the inputs with no existing row matching their full key.
                insertValues = allValues.values();
            } else {
                // Without key columns every input, duplicates included, is inserted and no update
                // follows.
                insertValues = Arrays.asList(valuesList);
            }
            // Still null only when no lookup obtained a database, as on the path without key
            // columns.
            if (db2 == null) {
                db2 = getDatabase();
            }
            try {
                db2.beginTransaction();
                Iterator<ContentValues> it = insertValues.iterator();
                while (it.hasNext()) {
                    ContentValues value = it.next();
                    long newRowId = 0;
                    try {
                        // insert returns -1 on failure, which the check below leaves uncounted.
                        newRowId = db2.insert(table, null, value);
                        if (LogSwitch.isDebugEnabled()) {
                            Logger.debug("bulkInsert, table=" + table + ", rowId=" + newRowId);
                        }
                    } catch (SQLException e2) {
                        if (LogSwitch.isErrorEnabled()) {
                            Logger.error(e2);
                        }
                    }
                    if (newRowId > 0) {
                        totalUsers++;
                        insertedItems.add(fromValues(value));
                    }
                }
                // Marked successful even when single inserts failed, so the rows that did insert
                // are committed.
                db2.setTransactionSuccessful();
            } catch (Exception e3) {
                if (LogSwitch.isErrorEnabled()) {
                    Logger.error(e3);
                }
                // the insert transaction rolled back: no row of it was kept
                totalUsers = 0;
                insertedItems.clear();
            } finally {
                db2.endTransaction();
            }
            try {
                // Updates use their own transaction, so a failure here does not undo the inserts
                // committed above.
                db2.beginTransaction();
                for (int index = 0; index < oldItems.size(); index++) {
                    T item2 = oldItems.get(index);
                    try {
                        ContentValues c3 = item2.toContentValues();
                        // The WHERE clause comes from the merged record's key columns, for example
                        // id='7' AND type='a'.
                        String incondition2 = buildCondition(c3);
                        if (LogSwitch.isDebugEnabled()) {
                            Logger.debug("update table=" + table + ",condition= " + incondition2);
                        }
                        // Only updates that changed at least one row are counted and reported.
                        if (db2.update(table, c3, incondition2, null) > 0) {
                            totalUsers++;
                            newItems.add(item2);
                        }
                    } catch (SQLException e4) {
                        if (LogSwitch.isErrorEnabled()) {
                            Logger.error(e4);
                        }
                    }
                }
                db2.setTransactionSuccessful();
            } catch (Exception e5) {
                if (LogSwitch.isErrorEnabled()) {
                    Logger.error(e5);
                }
                // the update transaction rolled back: no row of it was kept
                totalUsers -= newItems.size();
                newItems.clear();
            } finally {
                db2.endTransaction();
            }
        } finally {
            dbManager.unlock();
        }
        if (LogSwitch.isDebugEnabled()) {
            Logger.debug(table + String.format(", bulkInsert %s data", Integer.valueOf(totalUsers)));
        }
        // Posted after the lock is released. Slot 1 carries the inserted records and slot 2 the
        // updated ones, and the returned count equals their combined size.
        if (notifyObserver) {
            Record record = new Record(table, dbManager.getDatabaseName());
            record.setValue(1, insertedItems);
            record.setValue(2, newItems);
            EventBus.getDefault().post(record);
        }
        return totalUsers;
    }

    /**
     * Builds col='value' terms joined by AND. Keys [id, type] with id=7 and type it's give id='7'
     * AND type='it''s'. A null value is appended as the text null inside quotes. With no key
     * columns or null values the result is empty.
     */
    protected String buildCondition(ContentValues values) {
        List<String> ids = getKeyColumns();
        StringBuilder incondition = (ids == null || ids.isEmpty()) ? new StringBuilder() : new StringBuilder(ids.size() * 15);
        if (values != null && ids != null) {
            for (String column : ids) {
                if (incondition.length() > 0) {
                    incondition.append(" AND ");
                }
                incondition.append(column);
                incondition.append("=");
                incondition.append("'");
                // single quotes inside the value are doubled so the literal stays intact
                String value = values.getAsString(column);
                incondition.append(value != null ? value.replace("'", "''") : null);
                incondition.append("'");
            }
        }
        return incondition.toString();
    }
}
