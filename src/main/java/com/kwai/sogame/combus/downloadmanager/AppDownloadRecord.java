/*
 * Holds one row of the download_record table as a plain object and converts it to and from
 * ContentValues and a Cursor for the DAO layer's inserts, updates and reads. Each numeric field
 * starts at the same sentinel value and each text field starts at null, and both mean unset.
 * toContentValues leaves unset fields out, and fromContentValues overwrites only fields whose key
 * is present, so a partly filled record can be written without overwriting other columns.
 */
package com.kwai.sogame.combus.downloadmanager;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.MyDaoRecord;

public class AppDownloadRecord implements MyDaoRecord {
    /**
     * Shared sentinel for every numeric field; a field still equal to it counts as unset and is
     * omitted from toContentValues, so the column's declared default applies on insert.
     */
    private long downloadId = -2147389650L;
    private int downloadType = -2147389650;
    private String url;
    private String version;
    private String downloadingPath;
    private String completedPath;
    private int downloadStatus = -2147389650;
    private long createdTime = -2147389650L;
    private long completedTime = -2147389650L;
    private int detailReason = -2147389650;

    /**
     * A record built this way converts to empty ContentValues until setters are called.
     */
    public AppDownloadRecord() {
    }

    /**
     * Copies only the keys present in values; a null argument leaves the record fully unset.
     */
    public AppDownloadRecord(ContentValues values) {
        fromContentValues(values);
    }

    /**
     * Reads all ten columns, looking up each position through
     * DownloadRecordDatabase.getColumnIndex; afterwards a numeric field holds the sentinel only if
     * the stored value equals it, so toContentValues writes every numeric column back.
     */
    public AppDownloadRecord(Cursor c) {
        downloadId = c.getLong(DownloadRecordDatabase.getColumnIndex(
                "downloadId"));
        downloadType = c.getInt(DownloadRecordDatabase.getColumnIndex(
                "downloadType"));
        url = c.getString(DownloadRecordDatabase.getColumnIndex(
                "url"));
        version = c.getString(DownloadRecordDatabase.getColumnIndex(
                "version"));
        downloadingPath = c.getString(DownloadRecordDatabase.getColumnIndex(
                "downloadingPath"));
        completedPath = c.getString(DownloadRecordDatabase.getColumnIndex(
                "completedPath"));
        downloadStatus = c.getInt(DownloadRecordDatabase.getColumnIndex(
                "downloadStatus"));
        createdTime = c.getLong(DownloadRecordDatabase.getColumnIndex(
                "createdTime"));
        completedTime = c.getLong(DownloadRecordDatabase.getColumnIndex(
                "completedTime"));
        detailReason = c.getInt(DownloadRecordDatabase.getColumnIndex(
                "detailReason"));
    }

    /**
     * Example: a record with only url and version set yields ContentValues holding just those two
     * keys, so an update built from it touches only those columns.
     */
    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        if (downloadId != -2147389650L) {
            contentValues.put("downloadId", downloadId);
        }
        if (downloadType != -2147389650) {
            contentValues.put("downloadType", downloadType);
        }
        if (url != null) {
            contentValues.put("url", url);
        }
        if (version != null) {
            contentValues.put("version", version);
        }
        if (downloadingPath != null) {
            contentValues.put("downloadingPath", downloadingPath);
        }
        if (completedPath != null) {
            contentValues.put("completedPath", completedPath);
        }
        if (downloadStatus != -2147389650) {
            contentValues.put("downloadStatus", downloadStatus);
        }
        if (createdTime != -2147389650L) {
            contentValues.put("createdTime", createdTime);
        }
        if (completedTime != -2147389650L) {
            contentValues.put("completedTime", completedTime);
        }
        if (detailReason != -2147389650) {
            contentValues.put("detailReason", detailReason);
        }
        return contentValues;
    }

    /**
     * Fields whose key is absent keep their current value, which lets this merge partial values
     * into an existing record. A numeric key that is present but maps to null, or to a value
     * ContentValues cannot convert, makes the unboxing throw NullPointerException.
     */
    @Override
    public void fromContentValues(ContentValues values) {
        if (values != null) {
            if (values.containsKey("downloadId")) {
                downloadId = values.getAsLong("downloadId");
            }
            if (values.containsKey("downloadType")) {
                downloadType = values.getAsInteger("downloadType");
            }
            if (values.containsKey("url")) {
                url = values.getAsString("url");
            }
            if (values.containsKey("version")) {
                version = values.getAsString("version");
            }
            if (values.containsKey("downloadingPath")) {
                downloadingPath = values.getAsString("downloadingPath");
            }
            if (values.containsKey("completedPath")) {
                completedPath = values.getAsString("completedPath");
            }
            if (values.containsKey("downloadStatus")) {
                downloadStatus = values.getAsInteger("downloadStatus");
            }
            if (values.containsKey("createdTime")) {
                createdTime = values.getAsLong("createdTime");
            }
            if (values.containsKey("completedTime")) {
                completedTime = values.getAsLong("completedTime");
            }
            if (values.containsKey("detailReason")) {
                detailReason = values.getAsInteger("detailReason");
            }
        }
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    /**
     * Has no setter in this class; its value comes only from fromContentValues or the Cursor
     * constructor.
     */
    public int getDownloadType() {
        return downloadType;
    }

    /**
     * 下载地址
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 当前的版本号
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 下载中路径
     */
    public String getDownloadingPath() {
        return downloadingPath;
    }

    public void setDownloadingPath(String downloadingPath) {
        this.downloadingPath = downloadingPath;
    }

    /**
     * 下载完成路径
     */
    public String getCompletedPath() {
        return completedPath;
    }

    public void setCompletedPath(String completedPath) {
        this.completedPath = completedPath;
    }

    /**
     * Returns the sentinel if the status was never set or read.
     */
    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * Until this is called on a new record, createdTime holds the sentinel, and an insert leaves
     * the column at its default of 0.
     */
    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}
