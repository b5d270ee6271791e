/*
 * Holds one stored request-header row (download id, header name and value) and converts it to and
 * from ContentValues and cursor rows for MyRequestHeadersDao. Fields start at sentinel values that
 * mean unset. toContentValues writes only the fields moved off their sentinel, so a partly filled
 * object can drive a partial update. Equality and hashing use the download id and header name and
 * ignore the value.
 */
package com.kwai.chat.components.mydownloadmanager;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.ContentValuesable;

final class MyRequestHeadersDataObj implements ContentValuesable {

    /**
     * Sentinel compared in toContentValues; while it is held, no download id column is written.
     */
    private long downloadId = -2147389650L;
    /**
     * INVALID_STRING is compared by reference, so only that exact instance counts as unset.
     */
    private String header = INVALID_STRING;
    private String value = INVALID_STRING;

    public MyRequestHeadersDataObj(long downloadId, String header, String value) {
        this.downloadId = downloadId;
        this.header = header;
        this.value = value;
    }

    public MyRequestHeadersDataObj(ContentValues contentValues) {
        updateByContentValues(contentValues);
    }

    /**
     * Looks up column indices through the DAO singleton, so building from a cursor loads the DAO
     * class.
     */
    public MyRequestHeadersDataObj(Cursor cursor) {
        downloadId = cursor.getLong(MyRequestHeadersDao.getInstance().getColumnIndex(MyRequestHeadersDatabaseHelper.COLUMN_DOWNLOAD_ID));
        header = cursor.getString(MyRequestHeadersDao.getInstance().getColumnIndex(MyRequestHeadersDatabaseHelper.COLUMN_HEADER));
        value = cursor.getString(MyRequestHeadersDao.getInstance().getColumnIndex(MyRequestHeadersDatabaseHelper.COLUMN_VALUE));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues(5);
        if (downloadId != -2147389650L) {
            contentValues.put(MyRequestHeadersDatabaseHelper.COLUMN_DOWNLOAD_ID, downloadId);
        }
        if (header != INVALID_STRING) {
            // A null header is written as "".
            contentValues.put(MyRequestHeadersDatabaseHelper.COLUMN_HEADER, header != null ? header : "");
        }
        if (value != INVALID_STRING) {
            contentValues.put(MyRequestHeadersDatabaseHelper.COLUMN_VALUE, value != null ? value : "");
        }
        return contentValues;
    }

    @Override
    public void updateByContentValues(ContentValues contentValues) {
        if (contentValues != null) {
            // Only keys present in the values overwrite fields; {header:"Range"} leaves downloadId
            // and value at their sentinels.
            if (contentValues.containsKey(MyRequestHeadersDatabaseHelper.COLUMN_DOWNLOAD_ID)) {
                downloadId = contentValues.getAsLong(MyRequestHeadersDatabaseHelper.COLUMN_DOWNLOAD_ID);
            }
            if (contentValues.containsKey(MyRequestHeadersDatabaseHelper.COLUMN_HEADER)) {
                header = contentValues.getAsString(MyRequestHeadersDatabaseHelper.COLUMN_HEADER);
            }
            if (contentValues.containsKey(MyRequestHeadersDatabaseHelper.COLUMN_VALUE)) {
                value = contentValues.getAsString(MyRequestHeadersDatabaseHelper.COLUMN_VALUE);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MyRequestHeadersDataObj temp = (MyRequestHeadersDataObj) o;

        // The header name is compared ignoring case and the value is not compared, so two rows
        // differing only in value are equal.
        if (downloadId == temp.downloadId && header.equalsIgnoreCase(temp.header)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines both halves of the download id with the header's hash in the usual 17/31
        // pattern.
        int result = 17;
        result = 31 * result + (int) (downloadId ^ (downloadId >>> 32));
        result = 31 * result + (header.hashCode() ^ (header.hashCode() >>> 32));
        return result;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
