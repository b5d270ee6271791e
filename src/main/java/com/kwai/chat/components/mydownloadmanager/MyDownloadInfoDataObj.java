/*
 * Holds one row of the downloads table in memory and converts it to and from ContentValues and
 * Cursor rows for the DAO layer. Every field starts at a sentinel, -2147389650 for numbers and
 * INVALID_STRING for text, which marks it as not assigned. Setters, the ContentValues path and the
 * Cursor path replace the sentinel. toContentValues writes only fields that no longer hold their
 * sentinel, so an object filled by a few setters yields a partial update map, while one read from
 * a Cursor yields every column. Identity for equals and hashCode is the row id alone.
 */
package com.kwai.chat.components.mydownloadmanager;

import static com.kwai.chat.components.mydownloadmanager.MyDownloadInfoDatabaseHelper.*;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.ContentValuesable;

class MyDownloadInfoDataObj implements ContentValuesable {

    /**
     * Row id. There is no setter, so only the Cursor constructor and updateByContentValues can set
     * it. While it holds the sentinel, toContentValues leaves "_id" out.
     */
    private long id = -2147389650L;

    /**
     * Text fields start as the shared INVALID_STRING instance, and every check compares by
     * reference with !=. So only that exact instance counts as unassigned; a string with equal
     * content from elsewhere is treated as assigned and written.
     */
    private String url = INVALID_STRING;

    /**
     * All numeric fields share one sentinel value. A field that holds exactly -2147389650, for
     * whatever reason, is treated as unassigned and is not written by toContentValues.
     */
    private int downloadStatus = -2147389650;
    private String filePath = INVALID_STRING;
    private String mimeType = INVALID_STRING;
    private long lastModification = -2147389650L;
    private String cookieData = INVALID_STRING;
    private String userAgent = INVALID_STRING;
    private String eTag = INVALID_STRING;
    private String referer = INVALID_STRING;

    private long totalBytes = -2147389650L;
    private long currentBytes = -2147389650L;

    private String title = INVALID_STRING;
    private String description = INVALID_STRING;
    
    private int failedNumber = -2147389650;
    private int retryAfter = -2147389650;
    private int maxRetryCount = -2147389650;
    private int allowedNetworkType = -2147389650;
    private int showNotification = -2147389650;
    private int detailReason = -2147389650;
    private long createdTime = -2147389650L;

    /**
     * Sets only createdTime, to the current time; id and every other field stay unassigned. A
     * fresh object's toContentValues therefore carries createdTime plus whatever the setters
     * assigned.
     */
    public MyDownloadInfoDataObj() {
        createdTime = System.currentTimeMillis();
    }

    /**
     * Starts with every field at its sentinel, createdTime included, and copies only the keys
     * present in the given values. A null argument leaves every field unassigned.
     */
    public MyDownloadInfoDataObj(ContentValues contentValues) {
        updateByContentValues(contentValues);
    }

    /**
     * Reads the row the cursor is currently on, so the cursor must already be positioned on a row.
     * Each column index is looked up by name through the DAO singleton on every call. Afterwards
     * every field is assigned, so toContentValues emits all 21 keys. A NULL text column comes back
     * from getString as null.
     */
    public MyDownloadInfoDataObj(Cursor cursor) {
        // 根据MyDownloadInfoDatabaseHelper中定义的列读取Cursor
        this.id = cursor.getLong(MyDownloadInfoDao.getInstance().getColumnIndex("_id"));

        this.url = cursor.getString(MyDownloadInfoDao.getInstance().getColumnIndex(COLUMN_URL));

        this.downloadStatus = cursor.getInt(MyDownloadInfoDao.getInstance().getColumnIndex(COLUMN_DOWNLOAD_STATUS));
        this.filePath = cursor.getString(MyDownloadInfoDao.getInstance().getColumnIndex(COLUMN_FILE_PATH));
        this.mimeType = cursor.getString(MyDownloadInfoDao.getInstance().getColumnIndex(COLUMN_MIME_TYPE));
        this.lastModification = cursor.getLong(MyDownloadInfoDao.getInstance().getColumnIndex(COLUMN_LAST_MODIFICATION));
        this.cookieData = cursor.getString(MyDownloadInfoDao.getInstance().getColumnIndex(COLUMN_COOKIE_DATA));
        this.userAgent = cursor.getString(MyDownloadInfoDao.getInstance().getColumnIndex(COLUMN_USER_AGENT));
        this.eTag = cursor.getString(MyDownloadInfoDao.getInstance().getColumnIndex(COLUMN_ETAG));
        this.referer = cursor.getString(MyDownloadInfoDao.getInstance().getColumnIndex(COLUMN_REFERER));

        this.totalBytes = cursor.getLong(MyDownloadInfoDao.getInstance().getColumnIndex(COLUMN_TOTAL_BYTES));
        this.currentBytes = cursor.getLong(MyDownloadInfoDao.getInstance().getColumnIndex(COLUMN_CURRENT_BYTES));

        this.title = cursor.getString(MyDownloadInfoDao.getInstance().getColumnIndex(COLUMN_TITLE));
        this.description = cursor.getString(MyDownloadInfoDao.getInstance().getColumnIndex(COLUMN_DESCRIPTION));

        this.failedNumber = cursor.getInt(MyDownloadInfoDao.getInstance().getColumnIndex(COLUMN_FAILED_NUMBER));
        this.retryAfter = cursor.getInt(MyDownloadInfoDao.getInstance().getColumnIndex(COLUMN_RETRY_AFTER));
        this.maxRetryCount = cursor.getInt(MyDownloadInfoDao.getInstance().getColumnIndex(COLUMN_MAX_RETRY_COUNT));
        this.allowedNetworkType = cursor.getInt(MyDownloadInfoDao.getInstance().getColumnIndex(COLUMN_ALLOWED_NETWORK_TYPES));
        this.showNotification = cursor.getInt(MyDownloadInfoDao.getInstance().getColumnIndex(COLUMN_SHOW_NOTIFICATION));
        this.detailReason = cursor.getInt(MyDownloadInfoDao.getInstance().getColumnIndex(COLUMN_DETAIL_REASON));
        this.createdTime = cursor.getLong(MyDownloadInfoDao.getInstance().getColumnIndex(COLUMN_CREATED_TIME));
    }

    @Override
    public ContentValues toContentValues() {
        // The 20 is only an initial capacity; the map grows when all 21 keys are present. Worked
        // case: a new object, then setUrl("a") and setDownloadStatus(2), produces url,
        // downloadStatus and createdTime, and no "_id".
        ContentValues contentValues = new ContentValues(20);

        // 只写入已赋值的字段
        if (id != -2147389650L) {
            contentValues.put("_id", id);
        }

        if (url != INVALID_STRING) {
            // An assigned string that is null but still passes the sentinel check is stored as ""
            // rather than SQL NULL. Every text field below does the same.
            contentValues.put(COLUMN_URL, null != url ? url : "");
        }

        if (downloadStatus != -2147389650) {
            contentValues.put(COLUMN_DOWNLOAD_STATUS, downloadStatus);
        }

        if (filePath != INVALID_STRING) {
            contentValues.put(COLUMN_FILE_PATH, null != filePath ? filePath : "");
        }

        if (mimeType != INVALID_STRING) {
            contentValues.put(COLUMN_MIME_TYPE, null != mimeType ? mimeType : "");
        }

        if (lastModification != -2147389650L) {
            contentValues.put(COLUMN_LAST_MODIFICATION, lastModification);
        }

        if (cookieData != INVALID_STRING) {
            contentValues.put(COLUMN_COOKIE_DATA, null != cookieData ? cookieData : "");
        }

        if (userAgent != INVALID_STRING) {
            contentValues.put(COLUMN_USER_AGENT, null != userAgent ? userAgent : "");
        }

        if (eTag != INVALID_STRING) {
            contentValues.put(COLUMN_ETAG, null != eTag ? eTag : "");
        }

        if (referer != INVALID_STRING) {
            contentValues.put(COLUMN_REFERER, null != referer ? referer : "");
        }

        if (totalBytes != -2147389650L) {
            contentValues.put(COLUMN_TOTAL_BYTES, totalBytes);
        }

        if (currentBytes != -2147389650L) {
            contentValues.put(COLUMN_CURRENT_BYTES, currentBytes);
        }

        if (title != INVALID_STRING) {
            contentValues.put(COLUMN_TITLE, null != title ? title : "");
        }

        if (description != INVALID_STRING) {
            contentValues.put(COLUMN_DESCRIPTION, null != description ? description : "");
        }

        if (failedNumber != -2147389650) {
            contentValues.put(COLUMN_FAILED_NUMBER, failedNumber);
        }

        if (retryAfter != -2147389650) {
            contentValues.put(COLUMN_RETRY_AFTER, retryAfter);
        }

        if (maxRetryCount != -2147389650) {
            contentValues.put(COLUMN_MAX_RETRY_COUNT, maxRetryCount);
        }

        if (allowedNetworkType != -2147389650) {
            contentValues.put(COLUMN_ALLOWED_NETWORK_TYPES, allowedNetworkType);
        }

        if (showNotification != -2147389650) {
            contentValues.put(COLUMN_SHOW_NOTIFICATION, showNotification);
        }

        if (detailReason != -2147389650) {
            contentValues.put(COLUMN_DETAIL_REASON, detailReason);
        }

        if (createdTime != -2147389650L) {
            contentValues.put(COLUMN_CREATED_TIME, createdTime);
        }

        return contentValues;
    }

    /**
     * Copies only the keys that are present and leaves the other fields untouched, so it merges a
     * partial update into an existing object. If a numeric key is present but its value is null or
     * can't be converted, getAsLong or getAsInteger returns null, and unboxing into the primitive
     * field throws NullPointerException. A present string key may set a field to null.
     */
    @Override
    public void updateByContentValues(ContentValues values) {
        if (null == values) {
            return;
        }

        if (values.containsKey("_id")) {
            this.id = values.getAsLong("_id");
        }

        if (values.containsKey(COLUMN_URL)) {
            this.url = values.getAsString(COLUMN_URL);
        }

        if (values.containsKey(COLUMN_DOWNLOAD_STATUS)) {
            this.downloadStatus = values.getAsInteger(COLUMN_DOWNLOAD_STATUS);
        }

        if (values.containsKey(COLUMN_FILE_PATH)) {
            this.filePath = values.getAsString(COLUMN_FILE_PATH);
        }

        if (values.containsKey(COLUMN_MIME_TYPE)) {
            this.mimeType = values.getAsString(COLUMN_MIME_TYPE);
        }

        if (values.containsKey(COLUMN_LAST_MODIFICATION)) {
            this.lastModification = values.getAsLong(COLUMN_LAST_MODIFICATION);
        }

        if (values.containsKey(COLUMN_COOKIE_DATA)) {
            this.cookieData = values.getAsString(COLUMN_COOKIE_DATA);
        }

        if (values.containsKey(COLUMN_USER_AGENT)) {
            this.userAgent = values.getAsString(COLUMN_USER_AGENT);
        }

        if (values.containsKey(COLUMN_ETAG)) {
            this.eTag = values.getAsString(COLUMN_ETAG);
        }

        if (values.containsKey(COLUMN_REFERER)) {
            this.referer = values.getAsString(COLUMN_REFERER);
        }

        if (values.containsKey(COLUMN_TOTAL_BYTES)) {
            this.totalBytes = values.getAsLong(COLUMN_TOTAL_BYTES);
        }

        if (values.containsKey(COLUMN_CURRENT_BYTES)) {
            this.currentBytes = values.getAsLong(COLUMN_CURRENT_BYTES);
        }

        if (values.containsKey(COLUMN_TITLE)) {
            this.title = values.getAsString(COLUMN_TITLE);
        }

        if (values.containsKey(COLUMN_DESCRIPTION)) {
            this.description = values.getAsString(COLUMN_DESCRIPTION);
        }

        if (values.containsKey(COLUMN_FAILED_NUMBER)) {
            this.failedNumber = values.getAsInteger(COLUMN_FAILED_NUMBER);
        }

        if (values.containsKey(COLUMN_RETRY_AFTER)) {
            this.retryAfter = values.getAsInteger(COLUMN_RETRY_AFTER);
        }

        if (values.containsKey(COLUMN_MAX_RETRY_COUNT)) {
            this.maxRetryCount = values.getAsInteger(COLUMN_MAX_RETRY_COUNT);
        }

        if (values.containsKey(COLUMN_ALLOWED_NETWORK_TYPES)) {
            this.allowedNetworkType = values.getAsInteger(COLUMN_ALLOWED_NETWORK_TYPES);
        }

        if (values.containsKey(COLUMN_SHOW_NOTIFICATION)) {
            this.showNotification = values.getAsInteger(COLUMN_SHOW_NOTIFICATION);
        }

        if (values.containsKey(COLUMN_DETAIL_REASON)) {
            this.detailReason = values.getAsInteger(COLUMN_DETAIL_REASON);
        }

        if (values.containsKey(COLUMN_CREATED_TIME)) {
            this.createdTime = values.getAsLong(COLUMN_CREATED_TIME);
        }
    }

    /**
     * Equal when the ids match, whatever the other fields hold. Two unsaved objects that both
     * still have the id sentinel therefore compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        MyDownloadInfoDataObj cacheInfoDataObj = (MyDownloadInfoDataObj) o;

        // 简单比较一下id就行,id唯一
        if (id != cacheInfoDataObj.id)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // 简单比较一下id就行,id唯一
        int result = 17;
        // Folds the 64-bit id into an int by XOR-ing its high and low halves, which keeps hashCode
        // consistent with equals. For id 5: 31*17 + 5 = 532.
        result = 31 * result + (int) (id ^ (id >>> 32));

        return result;
    }

    /**
     * Returns the sentinel until the object is read from a Cursor or given an "_id" key.
     */
    public long getId() {
        return id;
    }

    /**
     * Getters return fields exactly as stored, sentinels included. Callers must compare against
     * -2147389650 or INVALID_STRING to tell whether a value was ever set.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Setters mark a field as assigned, so toContentValues will write it. Setting a field to its
     * sentinel makes it unassigned again.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getLastModification() {
        return lastModification;
    }

    public void setLastModification(long lastModification) {
        this.lastModification = lastModification;
    }

    public String getCookieData() {
        return cookieData;
    }

    public void setCookieData(String cookieData) {
        this.cookieData = cookieData;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getETag() {
        return eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    
    public int getFailedNumber() {
        return failedNumber;
    }

    public void setFailedNumber(int failedNumber) {
        this.failedNumber = failedNumber;
    }

    public int getRetryAfter() {
        return retryAfter;
    }

    public void setRetryAfter(int retryAfter) {
        this.retryAfter = retryAfter;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public int getAllowedNetworkType() {
        return allowedNetworkType;
    }

    public void setAllowedNetworkType(int allowedNetworkType) {
        this.allowedNetworkType = allowedNetworkType;
    }

    public int getShowNotification() {
        return showNotification;
    }

    public void setShowNotification(int showNotification) {
        this.showNotification = showNotification;
    }

    public int getDetailReason() {
        return detailReason;
    }

    public void setDetailReason(int detailReason) {
        this.detailReason = detailReason;
    }

    /**
     * There is no setter. The value comes from the default constructor, from a Cursor, or from a
     * "createdTime" key in ContentValues.
     */
    public long getCreatedTime() {
        return createdTime;
    }

    @Override
    public String toString() {
        // Prints sentinels as they are, so unassigned fields appear as -2147389650 or as the
        // INVALID_STRING value.
        return "MyDownloadInfoDataObj{" +
                "id=" + id +
                ", url='" + url + '\'' +
                ", downloadStatus=" + downloadStatus +
                ", filePath='" + filePath + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", lastModification=" + lastModification +
                ", cookieData='" + cookieData + '\'' +
                ", userAgent='" + userAgent + '\'' +
                ", eTag='" + eTag + '\'' +
                ", referer='" + referer + '\'' +
                ", totalBytes=" + totalBytes +
                ", currentBytes=" + currentBytes +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", failedNumber=" + failedNumber +
                ", retryAfter=" + retryAfter +
                ", maxRetryCount=" + maxRetryCount +
                ", allowedNetworkType=" + allowedNetworkType +
                ", showNotification=" + showNotification +
                ", detailReason=" + detailReason +
                ", createdTime=" + createdTime +
                '}';
    }
}
