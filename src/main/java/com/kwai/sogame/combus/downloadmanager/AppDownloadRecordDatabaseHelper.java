/*
 * Describes the SQLite schema for download records: one plain table, download_record, with ten
 * columns, stored in a database file whose name carries the user id prefix when one is set. The
 * constructor registers the table with the base DatabaseHelper. getDatabaseName picks the file
 * name for each call. getColumnNameIndex gives each column a fixed position, with _id at 0 and the
 * rest in the order the constructor adds them.
 */
package com.kwai.sogame.combus.downloadmanager;

import com.kwai.sogame.combus.base.UserIdAsDBNamePrefixDatabaseHelper;
import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.db.DatabaseHelper;
import com.kwai.chat.components.mydao.property.TableProperty;
import com.kwai.chat.components.mylogger.MyAssert;

/**
 * 用来负责下载记录db的访问
 *
 */
public class AppDownloadRecordDatabaseHelper extends DatabaseHelper {

    /**
     * Column names, shared by the table definition below and by getColumnNameIndex.
     */
    public static final String COLUMN_DOWNLOADID = "downloadId";
    public static final String COLUMN_DOWNLOADTYPE = "downloadType";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_VERSION = "version";
    public static final String COLUMN_DOWNLOADINGPATH = "downloadingPath";
    public static final String COLUMN_COMPLETEDPATH = "completedPath";
    public static final String COLUMN_DOWNLOADSTATUS = "downloadStatus";
    public static final String COLUMN_CREATEDTIME = "createdTime";
    public static final String COLUMN_COMPLETEDTIME = "completedTime";
    public static final String COLUMN_DETAILREASON = "detailReason";

    public AppDownloadRecordDatabaseHelper() {
        super();
        TableProperty tableProperty = new TableProperty("download_record");
        tableProperty.setVirtualTableUsingFts4(false);
        // Columns are added in the same order getColumnNameIndex numbers them after _id, so adding
        // or reordering a column here means updating that method too.
        tableProperty.addColumnProperty(COLUMN_DOWNLOADID, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_DOWNLOADTYPE, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_URL, " TEXT ");
        tableProperty.addColumnProperty(COLUMN_VERSION, " TEXT ");
        tableProperty.addColumnProperty(COLUMN_DOWNLOADINGPATH, " TEXT ");
        tableProperty.addColumnProperty(COLUMN_COMPLETEDPATH, " TEXT ");
        // New rows get status 1 by default, while every other integer column here defaults to 0.
        tableProperty.addColumnProperty(COLUMN_DOWNLOADSTATUS, " INTEGER DEFAULT 1");
        tableProperty.addColumnProperty(COLUMN_CREATEDTIME, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_COMPLETEDTIME, " INTEGER DEFAULT 0 ");
        tableProperty.addColumnProperty(COLUMN_DETAILREASON, " INTEGER DEFAULT 0 ");
        addTableProperty(tableProperty);
    }

    @Override
    public String getDatabaseName() {
        // A positive prefix gives a per-user file name, e.g. prefix 123 yields
        // 123AppDownloadRecord.db; a prefix of zero or below falls back to the shared name
        // AppDownloadRecord.db.
        if (UserIdAsDBNamePrefixDatabaseHelper.getUserIdPrefix() > 0) {
            if (UserIdAsDBNamePrefixDatabaseHelper.getUserIdPrefix() <= 0) {
                MyAssert.forceAssert(false, "WTF! start access db but getUserIdPrefix() <= 0!");
            }
            return UserIdAsDBNamePrefixDatabaseHelper.getUserIdPrefix() + "AppDownloadRecord.db";
        } else {
            return "AppDownloadRecord.db";
        }
    }

    /**
     * Maps a column name to a fixed index, e.g. url gives 3 and detailReason gives 10; unknown
     * names and null give -1, because equals is called on the constant strings.
     */
    static int getColumnNameIndex(String columnName) {
        if ("_id".equals(columnName)) {
            return 0;
        } else if (COLUMN_DOWNLOADID.equals(columnName)) {
            return 1;
        } else if (COLUMN_DOWNLOADTYPE.equals(columnName)) {
            return 2;
        } else if (COLUMN_URL.equals(columnName)) {
            return 3;
        } else if (COLUMN_VERSION.equals(columnName)) {
            return 4;
        } else if (COLUMN_DOWNLOADINGPATH.equals(columnName)) {
            return 5;
        } else if (COLUMN_COMPLETEDPATH.equals(columnName)) {
            return 6;
        } else if (COLUMN_DOWNLOADSTATUS.equals(columnName)) {
            return 7;
        } else if (COLUMN_CREATEDTIME.equals(columnName)) {
            return 8;
        } else if (COLUMN_COMPLETEDTIME.equals(columnName)) {
            return 9;
        } else if (COLUMN_DETAILREASON.equals(columnName)) {
            return 10;
        }
        return -1;
    }

    /**
     * onUpgrade has an empty body, so raising this version runs no migration code from this class.
     */
    @Override
    public int getDatabaseVersion() {
        return 1;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
