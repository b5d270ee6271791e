/*
 * Holds one HTTP header name and value for a download task, and converts it to and from rows of
 * the headers table. A record is built from explicit values, from ContentValues through
 * applyValues, or from a Cursor row. toContentValues goes the other way and writes only the fields
 * that were assigned. Equality uses the download id and the header name, so the value takes no
 * part.
 */
package com.kwai.chat.components.mydownloadmanager;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.DbRecord;

/**
 * 下载任务对应的HTTP Headers
 */
final class DownloadHeader implements DbRecord {

    // -2147389650L marks a download id that has not been set
    private long downloadId = -2147389650L;
    /**
     * Starts as the NULL_TEXT reference so toContentValues can tell an unassigned field from an
     * assigned one; the check compares references, not contents.
     */
    private String header = NULL_TEXT;
    private String value = NULL_TEXT;

    public DownloadHeader(long downloadId, String header, String value) {
        this.downloadId = downloadId;
        this.header = header;
        this.value = value;
    }

    /**
     * Fields whose keys are absent keep their unassigned markers, so writing this record back
     * touches only the columns that were supplied.
     */
    public DownloadHeader(ContentValues contentValues) {
        applyValues(contentValues);
    }

    /**
     * Reads all three columns at the positions DownloadDao reports for their names; the cursor
     * must already point at a row.
     */
    public DownloadHeader(Cursor cursor) {
        downloadId = cursor.getLong(DownloadDao.getInstance().columnIndex(DownloadHeaderDatabase.COLUMN_DOWNLOAD_ID));
        header = cursor.getString(DownloadDao.getInstance().columnIndex(DownloadHeaderDatabase.COLUMN_HEADER));
        value = cursor.getString(DownloadDao.getInstance().columnIndex(DownloadHeaderDatabase.COLUMN_VALUE));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues(5);
        // Each field is put only if it was assigned, so an update built from a partly filled
        // record leaves the other columns alone; a null header or value that passes the marker
        // check is stored as an empty string.
        if (downloadId != -2147389650L) {
            cv.put(DownloadHeaderDatabase.COLUMN_DOWNLOAD_ID, downloadId);
        }
        if (header != NULL_TEXT) {
            cv.put(DownloadHeaderDatabase.COLUMN_HEADER, header != null ? header : "");
        }
        if (value != NULL_TEXT) {
            cv.put(DownloadHeaderDatabase.COLUMN_VALUE, value != null ? value : "");
        }
        return cv;
    }

    @Override
    public void applyValues(ContentValues contentValues) {
        // A null argument leaves the record untouched, and each present key overwrites only its
        // own field.
        if (contentValues != null) {
            if (contentValues.containsKey(DownloadHeaderDatabase.COLUMN_DOWNLOAD_ID)) {
                this.downloadId = contentValues.getAsLong(DownloadHeaderDatabase.COLUMN_DOWNLOAD_ID);
            }
            if (contentValues.containsKey(DownloadHeaderDatabase.COLUMN_HEADER)) {
                this.header = contentValues.getAsString(DownloadHeaderDatabase.COLUMN_HEADER);
            }
            if (contentValues.containsKey(DownloadHeaderDatabase.COLUMN_VALUE)) {
                this.value = contentValues.getAsString(DownloadHeaderDatabase.COLUMN_VALUE);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadHeader that = (DownloadHeader) o;

        // True only when the download ids match and the header names match ignoring case, so
        // "Range" and "range" for the same id compare equal; the value is not compared.
        return !(this.downloadId != that.downloadId || !this.header.equalsIgnoreCase(that.header));

    }

    @Override
    public int hashCode() {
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
