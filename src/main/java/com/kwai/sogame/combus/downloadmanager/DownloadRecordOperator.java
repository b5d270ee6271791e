/*
 * Binds DownloadRecord rows to the generic ConflictDao. It rebuilds records from a cursor or from
 * ContentValues, and it updates or deletes rows by matching type, version, downloading path and
 * completed path together.
 */
package com.kwai.sogame.combus.downloadmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Pair;

import com.kwai.chat.components.mydao.ConflictDao;

public class DownloadRecordOperator extends ConflictDao<DownloadRecord> {
    public DownloadRecordOperator(DownloadRecordTable dbSchema, Context context) {
        super(dbSchema, context);
    }

    @Override
    public DownloadRecord recordFromCursor(Cursor cursor) {
        // The fully qualified name refers to the same DownloadRecord class used throughout this
        // file.
        return new com.kwai.sogame.combus.downloadmanager.DownloadRecord(cursor);
    }

    @Override
    public DownloadRecord recordFromValues(ContentValues values) {
        return new DownloadRecord(values);
    }

    /**
     * Returns the number of rows changed, or 0 when none match. Every row sharing all four key
     * values is overwritten with this record's values.
     */
    @Override
    public int updateRecord(DownloadRecord record) {
        int ret = 0;
        Pair<String, String[]> pair = buildSelectionArgs(record);
        if (record != null && pair != null) {
            ret = update(record.toContentValues(), pair.first, pair.second);
        }
        return ret;
    }

    /**
     * Removes every row that matches the record's four key values and returns how many were
     * deleted.
     */
    @Override
    public int deleteRecord(DownloadRecord record) {
        int ret = 0;
        Pair<String, String[]> pair = buildSelectionArgs(record);
        if (record != null && pair != null) {
            ret = delete(pair.first, pair.second);
        }
        return ret;
    }

    /**
     * Argument order follows the placeholders in SELECTION_BY_TYPE_VERSION_PATHS. The int type is
     * turned into text, for example 2 becomes "2".
     */
    public Pair<String, String[]> buildSelectionArgs(DownloadRecord record) {
        return new Pair<>(DownloadRecordDao2.SELECTION_BY_TYPE_VERSION_PATHS, new String[]{String.valueOf(record.getDownloadType()),
                record.getVersion(), record.getDownloadingPath(), record.getCompletedPath()});
    }

}
