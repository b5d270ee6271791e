/*
 * Mutable model of one download row that converts between a Cursor, ContentValues and plain
 * fields. Numeric fields start at the marker -2147389650 and string fields start at null, and both
 * mean "not set". toContentValues writes only the fields that are set, so a partly filled record
 * can drive an insert or update without touching other columns. updateByContentValues copies only
 * the keys that are present. The Cursor constructor instead reads all ten columns by fixed
 * position.
 */
package com.kwai.sogame.combus.downloadmanager;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.MyRecord;

/**
 * One row of the download_record table; the fields mirror the columns declared in
 * DownloadRecordTable.
 */
public class DownloadRecord implements MyRecord {
    /**
     * toContentValues compares against this marker, so a real value equal to it is silently left
     * out of the ContentValues.
     */
    private long downloadId = -2147389650L;//下载ID
    /**
     * Null strings are left out by toContentValues, so this record cannot write a NULL into a text
     * column.
     */
    private String url;
    private String version;//版本号
    private int downloadType = -2147389650;//下载类型
    private String downloadingPath;//下载过程文件所在路径
    private String completedPath;//下载完成文件所在路径

    /**
     * DownloadRecordWrapper passes this value straight to AppDownloadStatusEnum. An unset record
     * therefore hands over the marker value.
     */
    private int downloadStatus = -2147389650;//AppDownloadStatusEnum
    private long createdTime = -2147389650L;
    private long completedTime = -2147389650L;

    private int detailReason = -2147389650;

    /**
     * Every field stays unset, so toContentValues returns an empty ContentValues until a setter or
     * updateByContentValues fills something in.
     */
    public DownloadRecord() {
    }

    public DownloadRecord(ContentValues cv) {
        // A null cv is ignored, so the record is left fully unset.
        updateByContentValues(cv);
    }

    /**
     * Reads by fixed positions from DownloadRecordTable.getColumnIndex2. The cursor must return
     * columns in table order with _id first; a projection or a reordered table shifts every field.
     */
    public DownloadRecord(Cursor cursor) {
        // The "_id" column is not read, so a record built from a cursor carries no row id.
        downloadId = cursor.getLong(DownloadRecordTable.getColumnIndex2("downloadId"));
        downloadType = cursor.getInt(DownloadRecordTable.getColumnIndex2("downloadType"));
        url = cursor.getString(DownloadRecordTable.getColumnIndex2("url"));
        version = cursor.getString(DownloadRecordTable.getColumnIndex2("version"));
        downloadingPath = cursor.getString(DownloadRecordTable.getColumnIndex2("downloadingPath"));
        completedPath = cursor.getString(DownloadRecordTable.getColumnIndex2("completedPath"));
        downloadStatus = cursor.getInt(DownloadRecordTable.getColumnIndex2("downloadStatus"));
        createdTime = cursor.getLong(DownloadRecordTable.getColumnIndex2("createdTime"));
        completedTime = cursor.getLong(DownloadRecordTable.getColumnIndex2("completedTime"));
        detailReason = cursor.getInt(DownloadRecordTable.getColumnIndex2("detailReason"));
    }

    @Override
    public ContentValues toContentValues() {
        // "_id" is never written. For example, a record with only setDownloadStatus(3) and
        // setCreatedTime(100) yields exactly {downloadStatus=3, createdTime=100}.
        ContentValues values = new ContentValues();
        if (downloadId != -2147389650L) {
            values.put("downloadId", downloadId);
        }
        if (downloadType != -2147389650) {
            values.put("downloadType", downloadType);
        }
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
    public void updateByContentValues(ContentValues cv) {
        // A null cv is a no-op. Each key that is present overwrites its field, and absent keys
        // leave the current value in place.
        if (cv != null) {
            if (cv.containsKey("downloadId")) {
                // Numeric keys must hold a non-null, convertible value, because the boxed result
                // of getAsLong or getAsInteger is unboxed into a primitive field.
                downloadId = cv.getAsLong("downloadId");
            }
            if (cv.containsKey("downloadType")) {
                downloadType = cv.getAsInteger("downloadType");
            }
            if (cv.containsKey("url")) {
                url = cv.getAsString("url");
            }
            if (cv.containsKey("version")) {
                version = cv.getAsString("version");
            }
            if (cv.containsKey("downloadingPath")) {
                downloadingPath = cv.getAsString("downloadingPath");
            }
            if (cv.containsKey("completedPath")) {
                completedPath = cv.getAsString("completedPath");
            }
            if (cv.containsKey("downloadStatus")) {
                downloadStatus = cv.getAsInteger("downloadStatus");
            }
            if (cv.containsKey("createdTime")) {
                createdTime = cv.getAsLong("createdTime");
            }
            if (cv.containsKey("completedTime")) {
                completedTime = cv.getAsLong("completedTime");
            }
            if (cv.containsKey("detailReason")) {
                detailReason = cv.getAsInteger("detailReason");
            }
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
     * Returns the marker when no status was ever set or loaded.
     */
    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * Once set, createdTime is included by toContentValues. Passing the marker value makes it
     * omitted again.
     */
    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}
