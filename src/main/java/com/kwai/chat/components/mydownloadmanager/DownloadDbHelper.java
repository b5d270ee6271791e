/*
 * Describes the SQLite schema for the download store: a database file named MyDownload.db at
 * version 1 with a single table, downloads. The constructor builds that table column by column,
 * each with a SQL type and, for integer columns, a default, and then registers it. getName and
 * getVersion report the file name and version. The column names must match, letter for letter, the
 * keys DownloadInfo uses in its ContentValues and cursor lookups. onUpgrade has an empty body.
 */
package com.kwai.chat.components.mydownloadmanager;

import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.DbSchema;
import com.kwai.chat.components.mydao.Table;

final class DownloadDbHelper extends DbSchema {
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

    /**
     * The name "currentytes" is used as it stands; DownloadInfo uses the same spelling, so
     * changing it here alone would break reads and writes of the current byte count.
     */
    public static final String COLUMN_CURRENT_BYTES = "currentytes";

    public static final String COLUMN_TITLE = "title";

    public static final String COLUMN_DESCRIPTION = "description";

    public static final String COLUMN_FAILED_NUMBER = "failedNumber";

    public static final String COLUMN_RETRY_AFTER = "retryAfter";

    public static final String COLUMN_MAX_RETRY_COUNT = "maxRetryCount";

    /**
     * Unlike the other names this one is in snake case; DownloadInfo uses the identical string.
     */
    public static final String COLUMN_ALLOWED_NETWORK_TYPES = "allowed_network_types";

    public static final String COLUMN_SHOW_NOTIFICATION = "showNotification";

    public static final String COLUMN_DETAIL_REASON = "detailReason";

    public static final String COLUMN_CREATED_TIME = "createdTime";

    private static final String DB_NAME = "MyDownload.db";

    private static final int DB_VERSION = 1;

    public DownloadDbHelper() {
        // Twenty columns are declared below, each name followed by its SQL type and any default
        // clause.
        Table table = new Table(TABLE_NAME);
        table.addColumn(COLUMN_URL, " TEXT ");
        // Two integer columns default to 1, downloadStatus and allowed_network_types. Every other
        // integer column defaults to 0, and the text columns have no default.
        table.addColumn(COLUMN_DOWNLOAD_STATUS, " INTEGER DEFAULT 1");
        table.addColumn(COLUMN_FILE_PATH, " TEXT ");
        table.addColumn(COLUMN_MIME_TYPE, " TEXT ");
        table.addColumn(COLUMN_LAST_MODIFICATION, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_COOKIE_DATA, " TEXT ");
        table.addColumn(COLUMN_USER_AGENT, " TEXT ");
        table.addColumn(COLUMN_ETAG, " TEXT ");
        table.addColumn(COLUMN_REFERER, " TEXT ");
        table.addColumn(COLUMN_TOTAL_BYTES, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_CURRENT_BYTES, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_TITLE, " TEXT ");
        table.addColumn(COLUMN_DESCRIPTION, " TEXT ");
        table.addColumn(COLUMN_FAILED_NUMBER, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_RETRY_AFTER, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_MAX_RETRY_COUNT, " INTEGER DEFAULT 0 ");
        table.addColumn(COLUMN_ALLOWED_NETWORK_TYPES, " INTEGER DEFAULT 1");
        table.addColumn(COLUMN_SHOW_NOTIFICATION, " INTEGER DEFAULT 0");
        table.addColumn(COLUMN_DETAIL_REASON, " INTEGER DEFAULT 0");
        table.addColumn(COLUMN_CREATED_TIME, " INTEGER DEFAULT 0 ");

        // Registers the table with the schema; it is the only table this constructor adds.
        addTable(table);
    }

    @Override
    public String getName() {
        return DB_NAME;
    }

    @Override
    public int getVersion() {
        return DB_VERSION;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
