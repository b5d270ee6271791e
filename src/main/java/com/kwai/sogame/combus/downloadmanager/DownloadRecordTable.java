/*
 * Runtime schema for the download_record database: one non-virtual table whose ten columns match
 * the annotation on DownloadRecordDao2. getName picks the file name by the same user-prefix rule
 * as DownloadRecordDao2.getDatabaseName. The schema reports version 1 and has no upgrade steps.
 * getColumnIndex2 maps column names to fixed cursor positions that depend on the order of the
 * addColumn calls.
 */
package com.kwai.sogame.combus.downloadmanager;

import com.kwai.sogame.combus.base.UserIdAsDBNamePrefixDatabaseHelper;
import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.DbSchema;
import com.kwai.chat.components.mydao.Table;
import com.kwai.chat.components.mylogger.Asserts;

public class DownloadRecordTable extends DbSchema {

    /**
     * These constants are shared by the annotation, the selection strings and getColumnIndex2, so
     * renaming one changes all of them.
     */
    public static final String COLUMN_DOWNLOAD_ID = "downloadId";
    public static final String COLUMN_DOWNLOAD_TYPE = "downloadType";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_VERSION = "version";
    public static final String COLUMN_DOWNLOADING_PATH = "downloadingPath";
    public static final String COLUMN_COMPLETED_PATH = "completedPath";
    public static final String COLUMN_DOWNLOAD_STATUS = "downloadStatus";
    public static final String COLUMN_CREATED_TIME = "createdTime";
    public static final String COLUMN_COMPLETED_TIME = "completedTime";
    public static final String COLUMN_DETAIL_REASON = "detailReason";

    public DownloadRecordTable() {
        // The table name must match tableName in the annotation on DownloadRecordDao2.
        Table table = new Table("download_record");
        table.setVirtual(false);

        table.addColumn(COLUMN_DOWNLOAD_ID, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_DOWNLOAD_TYPE, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_URL, " TEXT ");
        table.addColumn(COLUMN_VERSION, " TEXT ");
        table.addColumn(COLUMN_DOWNLOADING_PATH, " TEXT ");
        table.addColumn(COLUMN_COMPLETED_PATH, " TEXT ");
        // Download status defaults to 1 when an insert omits it, unlike the other integer columns,
        // which default to 0.
        table.addColumn(COLUMN_DOWNLOAD_STATUS, " INTEGER DEFAULT 1");
        table.addColumn(COLUMN_CREATED_TIME, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_COMPLETED_TIME, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_DETAIL_REASON, " INTEGER DEFAULT 0 ");

        addTable(table);
    }

    @Override
    public String getName() {
        // Uses the same naming rule as DownloadRecordDao2.getDatabaseName, and both must return
        // the same name. For example, a user id of 42 gives "42AppDownloadRecord.db".
        if (UserIdAsDBNamePrefixDatabaseHelper.getUserIdPrefix() > 0) {
            // Sits inside the positive-prefix branch, so the assertion runs only if the prefix
            // changes between the two calls.
            if (UserIdAsDBNamePrefixDatabaseHelper.getUserIdPrefix() <= 0) {
                Asserts.requireTrue(false, "WTF! start access db but getUserIdPrefix() <= 0!");
            }
            return UserIdAsDBNamePrefixDatabaseHelper.getUserIdPrefix() + "AppDownloadRecord.db";
        } else {
            return "AppDownloadRecord.db";
        }
    }

    /**
     * No migration steps, consistent with getVersion returning 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public int getVersion() {
        // Must agree with dbVersion = 1 in the annotation on DownloadRecordDao2.
        return 1;
    }

    // Fixed cursor position of each column, -1 for an unknown column
    static int getColumnIndex2(String columnName2) {
        // Positions assume _id comes first and the rest follow the addColumn order in the
        // constructor, so "url" maps to 3. Reordering or inserting a column means renumbering
        // every case below.
        if ("_id".equals(columnName2)) {
            return 0;
        }
        if (COLUMN_DOWNLOAD_ID.equals(columnName2)) {
            return 1;
        }
        if (COLUMN_DOWNLOAD_TYPE.equals(columnName2)) {
            return 2;
        }
        if (COLUMN_URL.equals(columnName2)) {
            return 3;
        }
        if (COLUMN_VERSION.equals(columnName2)) {
            return 4;
        }
        if (COLUMN_DOWNLOADING_PATH.equals(columnName2)) {
            return 5;
        }
        if (COLUMN_COMPLETED_PATH.equals(columnName2)) {
            return 6;
        }
        if (COLUMN_DOWNLOAD_STATUS.equals(columnName2)) {
            return 7;
        }
        if (COLUMN_CREATED_TIME.equals(columnName2)) {
            return 8;
        }
        if (COLUMN_COMPLETED_TIME.equals(columnName2)) {
            return 9;
        }
        if (COLUMN_DETAIL_REASON.equals(columnName2)) {
            return 10;
        }
        // Reached for any name not listed, including null, because equals on a constant returns
        // false for null.
        return -1;
    }
}
