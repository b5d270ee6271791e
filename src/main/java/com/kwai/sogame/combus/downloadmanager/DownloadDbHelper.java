/*
 * Declares the SQLite schema for download records and picks the database file name for the current
 * session. The constructor builds one "download_record" table with ten columns and registers it
 * through addTable. The schema is at version 1, and the upgrade hook performs no migration.
 * getDatabaseName asks AppDownloadManager for the session, so each valid session gets its own
 * file. getColumnIndex maps a column name to its position, assuming an "_id" column sits ahead of
 * the declared columns.
 */
package com.kwai.sogame.combus.downloadmanager;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.debug.Preconditions;
import com.kwai.chat.components.mydao.db.BaseDatabaseHelper;
import com.kwai.chat.components.mydao.table.TableDefinition;

public class DownloadDbHelper extends BaseDatabaseHelper {

    public DownloadDbHelper() {
        TableDefinition downloadTable = new TableDefinition("download_record");
        downloadTable.setAutoIncrement(false);

        // Declaration order matters: getColumnIndex below returns positions 1 to 10 in exactly
        // this order. Adding, removing or reordering a column here must be mirrored there.
        downloadTable.addColumn("downloadId", " INTEGER DEFAULT 0 ");
        downloadTable.addColumn("downloadType", " INTEGER DEFAULT 0 ");
        downloadTable.addColumn("url", " TEXT ");
        downloadTable.addColumn("version", " TEXT ");
        downloadTable.addColumn("downloadingPath", " TEXT ");
        downloadTable.addColumn("completedPath", " TEXT ");
        // Unlike the other integer columns, a row inserted without a status gets 1 here, not 0.
        downloadTable.addColumn("downloadStatus", " INTEGER DEFAULT 1");
        downloadTable.addColumn("createdTime", " INTEGER DEFAULT 0 ");
        downloadTable.addColumn("completedTime", " INTEGER DEFAULT 0 ");
        downloadTable.addColumn("detailReason", " INTEGER DEFAULT 0 ");

        addTable(downloadTable);
    }

    @Override
    public int getDatabaseVersion() {
        // onDatabaseUpgrade below is empty, so raising this number alone migrates no existing
        // table.
        return 1;
    }

    @Override
    public void onDatabaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 调用这个方法的地方，sessionId必须为正确的sessionId
     */
    @Override
    public String getDatabaseName() {
        // With a valid session whose id is, say, 42, the file is "42AppDownloadRecord.db". Without
        // a valid session, all callers share "AppDownloadRecord.db".
        if (AppDownloadManager.getInstance().isSessionValid()) {
            if (AppDownloadManager.getInstance().getSessionId() <= 0) {
                // A valid session with an id of 0 or less is flagged here. If checkState returns,
                // the name still becomes "0AppDownloadRecord.db" or similar.
                Preconditions.checkState(false, "WTF! start access db but getUserIdPrefix() <= 0!");
            }
            return AppDownloadManager.getInstance().getSessionId() + "AppDownloadRecord.db";
        } else {
            return "AppDownloadRecord.db";
        }
    }

    /**
     * Linear name match giving zero-based positions with "_id" at 0. For example, "completedPath"
     * gives 6. Any unknown name, or null (every equals call is false), gives -1.
     */
    static int getColumnIndex(String name) {
        if ("_id".equals(name)) {
            return 0;//id
        }
        if ("downloadId".equals(name)) {
            return 1;//downloadId
        }
        if ("downloadType".equals(name)) {
            return 2;//downloadType
        }
        if ("url".equals(name)) {
            return 3;//url
        }
        if ("version".equals(name)) {
            return 4;//version
        }
        if ("downloadingPath".equals(name)) {
            return 5;//downloadingPath
        }
        if ("completedPath".equals(name)) {
            return 6;//completedPath
        }
        if ("downloadStatus".equals(name)) {
            return 7;//downloadStatus
        }
        if ("createdTime".equals(name)) {
            return 8;//createdTime
        }
        if ("completedTime".equals(name)) {
            return 9;//completedTime
        }
        if ("detailReason".equals(name)) {
            return 10;//detailReason
        }
        return -1;
    }
}
