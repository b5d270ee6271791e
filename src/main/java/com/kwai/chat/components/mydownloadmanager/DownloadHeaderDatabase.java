/*
 * Describes the schema of the database that stores download headers: one headers table holding the
 * download id, header name and header value, one row per header. The database name and version 1
 * are reported to the DbSchema base, and this schema defines no upgrade steps.
 */
package com.kwai.chat.components.mydownloadmanager;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.DbSchema;
import com.kwai.chat.components.mydao.Table;

/**
 * 下载任务的HTTP Header数据库
 */
final class DownloadHeaderDatabase extends DbSchema {

    private static final String DATABASE_NAME    = "MyDownloadHeader.db";
    private static final int    DATABASE_VERSION = 1;

    public static final String TABLE_HEADERS = "headers";

    public static final String COLUMN_DOWNLOAD_ID = "downloadId";
    public static final String COLUMN_HEADER      = "header";
    public static final String COLUMN_VALUE       = "value";

    public DownloadHeaderDatabase() {
        final Table headerTable = new Table(TABLE_HEADERS);
        // A row inserted without a download id gets 0 in this column.
        headerTable.addColumn(COLUMN_DOWNLOAD_ID, " INTEGER DEFAULT 0 ");
        headerTable.addColumn(COLUMN_HEADER, " TEXT ");
        headerTable.addColumn(COLUMN_VALUE, " TEXT ");
        addTable(headerTable);
    }

    @Override
    public String getName() {
        return DATABASE_NAME;
    }

    @Override
    public int getVersion() {
        return DATABASE_VERSION;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
