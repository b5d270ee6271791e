/*
 * Describes the single downloads table of MyDownload.db, version 1, to the DatabaseHelper base
 * class. The constructor builds a TableProperty that lists each column with its SQL type and
 * default, then registers it with addTableProperty. MyDownloadInfoDataObj uses the public column
 * constants, through a static import, to read Cursors and build ContentValues. The two classes
 * agree on the schema only through these strings.
 */
package com.kwai.chat.components.mydownloadmanager;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.db.DatabaseHelper;
import com.kwai.chat.components.mydao.property.TableProperty;

final class MyDownloadInfoDatabaseHelper extends DatabaseHelper {

    private static final String DATABASE_NAME = "MyDownload.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * The constant values, not the Java names, are the SQL column names: COLUMN_CURRENT_BYTES is
     * the column "currentytes". Changing a value changes which column every read and write uses.
     */
    public static final String TABLE_NAME = "downloads";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_DOWNLOAD_STATUS = "downloadStatus";
    public static final String COLUMN_FILE_PATH = "filePath";
    public static final String COLUMN_MIME_TYPE = "mimeType";
    public static final String COLUMN_LAST_MODIFICATION = "lastModification";
    public static final String COLUMN_COOKIE_DATA = "cookieData";
    public static final String COLUMN_USER_AGENT = "userAgent";
    public static final String COLUMN_ETAG = "ETag";
    public static final String COLUMN_REFERER = "referer";
    public static final String COLUMN_TOTAL_BYTES = "totalBytes";
    public static final String COLUMN_CURRENT_BYTES = "currentytes";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_FAILED_NUMBER = "failedNumber";
    public static final String COLUMN_RETRY_AFTER = "retryAfter";
    public static final String COLUMN_MAX_RETRY_COUNT = "maxRetryCount";
    public static final String COLUMN_ALLOWED_NETWORK_TYPES = "allowed_network_types";
    public static final String COLUMN_SHOW_NOTIFICATION = "showNotification";
    public static final String COLUMN_DETAIL_REASON = "detailReason";
    public static final String COLUMN_CREATED_TIME = "createdTime";



    /**
     * Columns are added in this order. Status and allowed network types default to 1, the text
     * columns have no default, and every other integer column defaults to 0. An insert whose
     * partial ContentValues leaves out a field gets that column's default.
     */
    public MyDownloadInfoDatabaseHelper() {
        TableProperty tableProperty = new TableProperty(TABLE_NAME);

        tableProperty.addColumnProperty(COLUMN_URL, " TEXT ");

        tableProperty.addColumnProperty(COLUMN_DOWNLOAD_STATUS, " INTEGER DEFAULT " + 1);

        tableProperty.addColumnProperty(COLUMN_FILE_PATH, " TEXT ");
        tableProperty.addColumnProperty(COLUMN_MIME_TYPE, " TEXT ");
        tableProperty.addColumnProperty(COLUMN_LAST_MODIFICATION, " INTEGER DEFAULT " + 0 + " ");
        tableProperty.addColumnProperty(COLUMN_COOKIE_DATA, " TEXT ");
        tableProperty.addColumnProperty(COLUMN_USER_AGENT, " TEXT ");
        tableProperty.addColumnProperty(COLUMN_ETAG, " TEXT ");
        tableProperty.addColumnProperty(COLUMN_REFERER, " TEXT ");

        tableProperty.addColumnProperty(COLUMN_TOTAL_BYTES, " INTEGER DEFAULT " + 0 + " ");
        tableProperty.addColumnProperty(COLUMN_CURRENT_BYTES, " INTEGER DEFAULT " + 0 + " ");

        tableProperty.addColumnProperty(COLUMN_TITLE, " TEXT ");
        tableProperty.addColumnProperty(COLUMN_DESCRIPTION, " TEXT ");

        tableProperty.addColumnProperty(COLUMN_FAILED_NUMBER, " INTEGER DEFAULT " + 0 + " ");
        tableProperty.addColumnProperty(COLUMN_RETRY_AFTER, " INTEGER DEFAULT " + 0 + " ");
        tableProperty.addColumnProperty(COLUMN_MAX_RETRY_COUNT, " INTEGER DEFAULT " + 0 + " ");
        tableProperty.addColumnProperty(COLUMN_ALLOWED_NETWORK_TYPES, " INTEGER DEFAULT " + 1);
        tableProperty.addColumnProperty(COLUMN_SHOW_NOTIFICATION, " INTEGER DEFAULT " + 0);
        tableProperty.addColumnProperty(COLUMN_DETAIL_REASON, " INTEGER DEFAULT " + 0);
        tableProperty.addColumnProperty(COLUMN_CREATED_TIME, " INTEGER DEFAULT " + 0 + " ");


        addTableProperty(tableProperty);
    }

    @Override
    public String getDatabaseName() {
        return DATABASE_NAME;
    }

    /**
     * The version stays 1 and onUpgrade is empty, so raising the version would run no migration
     * steps on an existing table.
     */
    @Override
    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
