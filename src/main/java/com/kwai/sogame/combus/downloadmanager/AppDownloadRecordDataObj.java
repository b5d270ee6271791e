/*
 * Holds one download_record row and converts it to and from ContentValues. Numeric fields start at
 * -2147389650 and string fields at null. toContentValues leaves out any field still holding that
 * default, so an object given only a few setters writes only those columns. An object can be
 * filled from a Cursor, where all ten columns are read by name-derived index, or from
 * ContentValues, where only the keys present are copied.
 */
package com.kwai.sogame.combus.downloadmanager;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.ContentValuesable;

/**
 * Implements ContentValuesable so the DAO can turn objects into column maps and back; setters do
 * no checking, so any value, including the -2147389650 default, can be stored.
 */
public class AppDownloadRecordDataObj implements ContentValuesable {

    /**
     * 下载id
     */
    private long downloadId = -2147389650L;
    /**
     * 下载任务类型
     */
    private int downloadType = -2147389650;
    /**
     * 下载url
     */
    private String url;
    /**
     * 版本号
     */
    private String version;
    /**
     * 下载过程中路径
     */
    private String downloadingPath;
    /**
     * 下载完成路径
     */
    private String completedPath;
    /**
     * 下载状态
     */
    private int downloadStatus = -2147389650;
    /**
     * 创建时间
     */
    private long createdTime = -2147389650L;
    /**
     * 完成时间
     */
    private long completedTime = -2147389650L;
    /**
     * 填充失败原因
     */
    private int detailReason = -2147389650;

    public AppDownloadRecordDataObj() {

    }

    /**
     * Column indices come from AppDownloadRecordDatabaseHelper by name, not from this cursor, so
     * they are correct only when the cursor's columns follow the table layout, as a full-row query
     * gives.
     */
    public AppDownloadRecordDataObj(Cursor cursor) {
        this.downloadId = cursor.getLong(AppDownloadRecordDatabaseHelper
                .getColumnNameIndex("downloadId"));
        this.downloadType = cursor.getInt(AppDownloadRecordDatabaseHelper
                .getColumnNameIndex("downloadType"));
        this.url = cursor.getString(AppDownloadRecordDatabaseHelper
                .getColumnNameIndex("url"));
        this.version = cursor.getString(AppDownloadRecordDatabaseHelper
                .getColumnNameIndex("version"));
        this.downloadingPath = cursor.getString(AppDownloadRecordDatabaseHelper
                .getColumnNameIndex("downloadingPath"));
        this.completedPath = cursor.getString(AppDownloadRecordDatabaseHelper
                .getColumnNameIndex("completedPath"));
        this.downloadStatus = cursor.getInt(AppDownloadRecordDatabaseHelper
                .getColumnNameIndex("downloadStatus"));
        this.createdTime = cursor.getLong(AppDownloadRecordDatabaseHelper
                .getColumnNameIndex("createdTime"));
        this.completedTime = cursor.getLong(AppDownloadRecordDatabaseHelper
                .getColumnNameIndex("completedTime"));
        this.detailReason = cursor.getInt(AppDownloadRecordDatabaseHelper
                .getColumnNameIndex("detailReason"));
    }

    /**
     * Starts from the field defaults and copies only the keys present in values; a null map leaves
     * every field at its default.
     */
    public AppDownloadRecordDataObj(ContentValues values) {
        updateByContentValues(values);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // For an object given only setDownloadId(7) and setDownloadStatus(2), the result holds
        // just downloadId=7 and downloadStatus=2. A field whose real value equals -2147389650 is
        // omitted as well.
        if (downloadId != -2147389650L) {
            values.put("downloadId", downloadId);
        }
        if (downloadType != -2147389650) {
            values.put("downloadType", downloadType);
        }
        // String fields are left out only when null.
        if (url != null) {
            values.put("url", url);
        }
        if (version != null) {
            values.put("version", version);
        }
        if (downloadingPath != null) {
            values.put("downloadingPath", downloadingPath);
        }
        if (completedPath != null) {
            values.put("completedPath", completedPath);
        }
        if (downloadStatus != -2147389650) {
            values.put("downloadStatus", downloadStatus);
        }
        if (createdTime != -2147389650L) {
            values.put("createdTime", createdTime);
        }
        if (completedTime != -2147389650L) {
            values.put("completedTime", completedTime);
        }
        if (detailReason != -2147389650) {
            values.put("detailReason", detailReason);
        }
        return values;
    }

    @Override
    public void updateByContentValues(ContentValues values) {
        // A null map changes nothing.
        if (values == null) {
            return;
        }
        // Checking containsKey lets a partial map, such as one produced by toContentValues, update
        // only the fields it carries and keep the rest.
        if (values.containsKey("downloadId")) {
            this.downloadId = values.getAsLong("downloadId");
        }
        if (values.containsKey("downloadType")) {
            this.downloadType = values.getAsInteger("downloadType");
        }
        if (values.containsKey("url")) {
            this.url = values.getAsString("url");
        }
        if (values.containsKey("version")) {
            this.version = values.getAsString("version");
        }
        if (values.containsKey("downloadingPath")) {
            this.downloadingPath = values.getAsString("downloadingPath");
        }
        if (values.containsKey("completedPath")) {
            this.completedPath = values.getAsString("completedPath");
        }
        if (values.containsKey("downloadStatus")) {
            this.downloadStatus = values.getAsInteger("downloadStatus");
        }
        if (values.containsKey("createdTime")) {
            this.createdTime = values.getAsLong("createdTime");
        }
        if (values.containsKey("completedTime")) {
            this.completedTime = values.getAsLong("completedTime");
        }
        if (values.containsKey("detailReason")) {
            this.detailReason = values.getAsInteger("detailReason");
        }
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadingPath() {
        return downloadingPath;
    }

    public void setDownloadingPath(String downloadingPath) {
        this.downloadingPath = downloadingPath;
    }

    public String getCompletedPath() {
        return completedPath;
    }

    public void setCompletedPath(String completedPath) {
        this.completedPath = completedPath;
    }

    /**
     * Returns the raw code, for example 4 for records the pause queries select; -2147389650 means
     * it was never set.
     */
    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * updateRecordDownloadStatus stamps this column only in the database, so an object loaded
     * earlier keeps its old value until it is read again.
     */
    public long getCompletedTime() {
        return completedTime;
    }

    public void setCompletedTime(long completedTime) {
        this.completedTime = completedTime;
    }

    public int getDetailReason() {
        return detailReason;
    }

    public void setDetailReason(int detailReason) {
        this.detailReason = detailReason;
    }
}
