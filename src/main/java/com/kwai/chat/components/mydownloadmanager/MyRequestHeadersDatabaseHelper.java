/*
 * Describes the SQLite database holding request headers: one table, headers, with download id,
 * header name and value columns, registered with the shared DatabaseHelper base.
 * MyRequestHeadersDao builds its singleton on an instance of this class and writes to this table
 * as the helper's first table.
 */
package com.kwai.chat.components.mydownloadmanager;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.db.DatabaseHelper;
import com.kwai.chat.components.mydao.property.TableProperty;

final class MyRequestHeadersDatabaseHelper extends DatabaseHelper {
    private static final String DATABASE_NAME = "MyDownloadHeader.db";
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "headers";
    public static final String COLUMN_DOWNLOAD_ID = "downloadId";
    public static final String COLUMN_HEADER = "header";
    public static final String COLUMN_VALUE = "value";

    public MyRequestHeadersDatabaseHelper() {
        TableProperty headerTableProperty = new TableProperty(TABLE_NAME);
        // An insert that omits the download id stores 0.
        headerTableProperty.addColumnProperty(COLUMN_DOWNLOAD_ID, " INTEGER DEFAULT 0 ");
        headerTableProperty.addColumnProperty(COLUMN_HEADER, " TEXT ");
        headerTableProperty.addColumnProperty(COLUMN_VALUE, " TEXT ");

        // Registered as the first table property, which the DAO's insert, bulkInsert and
        // queryCursor look up.
        this.addTableProperty(headerTableProperty);
    }

    @Override
    public String getDatabaseName() {
        return DATABASE_NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
