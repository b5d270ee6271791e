/*
 * Holds one download task as a record that moves between ContentValues, a Cursor row and the
 * database. Every field starts at a marker meaning "not set": the number -2147389650 for numeric
 * fields, NULL_TEXT for strings. toContentValues writes only fields that differ from their marker,
 * and applyValues overwrites only keys present in its input, so a caller can build partial
 * updates. For example, a fresh object with two setters called yields a map with just those two
 * columns plus createdTime. Equality and hashing depend on downloadId alone.
 */
package com.kwai.chat.components.mydownloadmanager;

import android.content.ContentValues;
import android.database.Cursor;

import com.kwai.chat.components.mydao.DbRecord;

/**
 * 下载任务对应的实体类
 */
class DownloadInfo implements DbRecord {
    /**
     * No setter exists for the id; it changes only through applyValues with key "_id" or through
     * the Cursor constructor.
     */
    private long downloadId = -2147389650L;//下载任务的ID
    /**
     * NULL_TEXT is tested by reference (!=), so only that very object counts as unset; a null
     * string is not the marker and is written as "" by toContentValues.
     */
    private String url = NULL_TEXT;//下载的URL
    private int status = -2147389650;//下载的状态
    private String filePath = NULL_TEXT;//下载的目的文件
    private String mimeType = NULL_TEXT;//下载的文件的 MIME类型
    private long lastModification = -2147389650L;//上次修改的时间
    private String cookieData = NULL_TEXT;// 保存需要的cookie
    private String userAgent = NULL_TEXT;//http的报文头中的userAgent
    private String eTag = NULL_TEXT;//标识文件唯一性的eTag
    private String referer = NULL_TEXT;//http请求文件的来源
    private long totalBytes = -2147389650L;//下载文件的总大小
    private long currentBytes = -2147389650L;//下载文件的已下载的大小
    private String title = NULL_TEXT;//下载的文件的标题
    private String description = NULL_TEXT;//下载的文件的描述
    private int failedNumber = -2147389650;//下载失败的次数
    private int retryAfter = -2147389650;//下载失败之后能够操作下载的时间段
    private int maxRetryCount = -2147389650;//失败重试的最大次数
    private int allowedNetworkTypes = -2147389650;//能够进行操作的网络
    private int showNotification = -2147389650;//是否显示通知栏
    private int detailReason = -2147389650;//下载状态的详细原因
    private long createdTime = -2147389650L;//创建的时间

    public DownloadInfo() {
        super();
        // Only createdTime gets a real value here, taken from the clock, so until setters are
        // called toContentValues returns just createdTime.
        createdTime = System.currentTimeMillis();
    }
    public DownloadInfo(ContentValues values) {
        super();
        // Fields whose keys are absent from values keep their unset markers, including
        // createdTime, so toContentValues later returns the same known keys that values held.
        applyValues(values);
    }

    /**
     * Column positions come from MyDownloadDao's lookup by name, not from this cursor. The
     * cursor's columns must therefore sit at the positions that lookup returns.
     */
    public DownloadInfo(Cursor cursor) {
        super();
        // Every field is overwritten, so none stays at its marker unless the row holds that exact
        // number; toContentValues on such an object writes every column, _id included.
        downloadId = cursor.getLong(MyDownloadDao.getInstance().columnIndex("_id"));
        url = cursor.getString(MyDownloadDao.getInstance().columnIndex("url"));
        status = cursor.getInt(MyDownloadDao.getInstance().columnIndex("downloadStatus"));
        filePath = cursor.getString(MyDownloadDao.getInstance().columnIndex("filePath"));
        mimeType = cursor.getString(MyDownloadDao.getInstance().columnIndex("mimeType"));
        lastModification = cursor.getLong(MyDownloadDao.getInstance().columnIndex("lastModification"));
        cookieData = cursor.getString(MyDownloadDao.getInstance().columnIndex("cookieData"));
        userAgent = cursor.getString(MyDownloadDao.getInstance().columnIndex("userAgent"));
        eTag = cursor.getString(MyDownloadDao.getInstance().columnIndex("ETag"));
        referer = cursor.getString(MyDownloadDao.getInstance().columnIndex("referer"));
        totalBytes = cursor.getLong(MyDownloadDao.getInstance().columnIndex("totalBytes"));
        // The key "currentytes" must stay identical here, in toContentValues and in applyValues,
        // or the current byte count is lost.
        currentBytes = cursor.getLong(MyDownloadDao.getInstance().columnIndex("currentytes"));
        title = cursor.getString(MyDownloadDao.getInstance().columnIndex("title"));
        description = cursor.getString(MyDownloadDao.getInstance().columnIndex("description"));
        failedNumber = cursor.getInt(MyDownloadDao.getInstance().columnIndex("failedNumber"));
        retryAfter = cursor.getInt(MyDownloadDao.getInstance().columnIndex("retryAfter"));
        maxRetryCount = cursor.getInt(MyDownloadDao.getInstance().columnIndex("maxRetryCount"));
        allowedNetworkTypes = cursor.getInt(MyDownloadDao.getInstance().columnIndex("allowed_network_types"));
        showNotification = cursor.getInt(MyDownloadDao.getInstance().columnIndex("showNotification"));
        detailReason = cursor.getInt(MyDownloadDao.getInstance().columnIndex("detailReason"));
        createdTime = cursor.getLong(MyDownloadDao.getInstance().columnIndex("createdTime"));
    }

    @Override
    public ContentValues toContentValues() {
        // 20 is only the starting capacity; the map can hold up to 21 keys and grows as needed.
        ContentValues dst = new ContentValues(20);
        // _id is written only once an id has been loaded from a cursor or from values; an object
        // made by the default constructor carries none.
        if (this.downloadId != -2147389650L) {
            dst.put("_id", this.downloadId);
        }

        // A string equal in text to NULL_TEXT but held in a different object is still written. A
        // null url is stored as "" rather than SQL NULL, and the same holds for every string field
        // below.
        if (this.url != NULL_TEXT) {
            dst.put("url", this.url != null?this.url:"");
        }

        if (this.status != -2147389650) {
            dst.put("downloadStatus", this.status);
        }

        if (this.filePath != NULL_TEXT) {
            dst.put("filePath", this.filePath != null?this.filePath:"");
        }

        if (this.mimeType != NULL_TEXT) {
            dst.put("mimeType", this.mimeType != null?this.mimeType:"");
        }

        if (this.lastModification != -2147389650L) {
            dst.put("lastModification", this.lastModification);
        }

        if (this.cookieData != NULL_TEXT) {
            dst.put("cookieData", this.cookieData != null?this.cookieData:"");
        }

        if (this.userAgent != NULL_TEXT) {
            dst.put("userAgent", this.userAgent != null?this.userAgent:"");
        }

        if (this.eTag != NULL_TEXT) {
            dst.put("ETag", this.eTag != null?this.eTag:"");
        }

        if (this.referer != NULL_TEXT) {
            dst.put("referer", this.referer != null?this.referer:"");
        }

        if (this.totalBytes != -2147389650L) {
            dst.put("totalBytes", this.totalBytes);
        }

        if (this.currentBytes != -2147389650L) {
            // The current byte count goes out under the key "currentytes", the spelling the table
            // uses.
            dst.put("currentytes", this.currentBytes);
        }

        if (this.title != NULL_TEXT) {
            dst.put("title", this.title != null?this.title:"");
        }

        if (this.description != NULL_TEXT) {
            dst.put("description", this.description != null?this.description:"");
        }

        if (this.failedNumber != -2147389650) {
            dst.put("failedNumber", this.failedNumber);
        }

        if (this.retryAfter != -2147389650) {
            dst.put("retryAfter", this.retryAfter);
        }

        if (this.maxRetryCount != -2147389650) {
            dst.put("maxRetryCount", this.maxRetryCount);
        }

        if (this.allowedNetworkTypes != -2147389650) {
            dst.put("allowed_network_types", this.allowedNetworkTypes);
        }

        if (this.showNotification != -2147389650) {
            dst.put("showNotification", this.showNotification);
        }

        if (this.detailReason != -2147389650) {
            dst.put("detailReason", this.detailReason);
        }

        if (this.createdTime != -2147389650L) {
            dst.put("createdTime", this.createdTime);
        }

        // Example: after new DownloadInfo() and setUrl(null), the result holds url="" and
        // createdTime only.
        return dst;
    }

    @Override
    public void applyValues(ContentValues values) {
        // A null map leaves every field unchanged.
        if (values != null) {
            if (values.containsKey("_id")) {
                // getAsLong returns a Long that is unboxed here, so a key that is present with a
                // null value throws NullPointerException. The same holds for every numeric key
                // below.
                this.downloadId = values.getAsLong("_id");
            }

            if (values.containsKey("url")) {
                // String keys accept null values; toContentValues later writes those as "".
                this.url = values.getAsString("url");
            }

            if (values.containsKey("downloadStatus")) {
                this.status = values.getAsInteger("downloadStatus");
            }

            if (values.containsKey("filePath")) {
                this.filePath = values.getAsString("filePath");
            }

            if (values.containsKey("mimeType")) {
                this.mimeType = values.getAsString("mimeType");
            }

            if (values.containsKey("lastModification")) {
                this.lastModification = values.getAsLong("lastModification");
            }

            if (values.containsKey("cookieData")) {
                this.cookieData = values.getAsString("cookieData");
            }

            if (values.containsKey("userAgent")) {
                this.userAgent = values.getAsString("userAgent");
            }

            if (values.containsKey("ETag")) {
                this.eTag = values.getAsString("ETag");
            }

            if (values.containsKey("referer")) {
                this.referer = values.getAsString("referer");
            }

            if (values.containsKey("totalBytes")) {
                this.totalBytes = values.getAsLong("totalBytes");
            }

            if (values.containsKey("currentytes")) {
                this.currentBytes = values.getAsLong("currentytes");
            }

            if (values.containsKey("title")) {
                this.title = values.getAsString("title");
            }

            if (values.containsKey("description")) {
                this.description = values.getAsString("description");
            }

            if (values.containsKey("failedNumber")) {
                this.failedNumber = values.getAsInteger("failedNumber");
            }

            if (values.containsKey("retryAfter")) {
                this.retryAfter = values.getAsInteger("retryAfter");
            }

            if (values.containsKey("maxRetryCount")) {
                this.maxRetryCount = values.getAsInteger("maxRetryCount");
            }

            if (values.containsKey("allowed_network_types")) {
                this.allowedNetworkTypes = values.getAsInteger("allowed_network_types");
            }

            if (values.containsKey("showNotification")) {
                this.showNotification = values.getAsInteger("showNotification");
            }

            if (values.containsKey("detailReason")) {
                this.detailReason = values.getAsInteger("detailReason");
            }

            if (values.containsKey("createdTime")) {
                this.createdTime = values.getAsLong("createdTime");
            }

        }
    }

    /**
     * Only downloadId is compared, so two objects that never received an id are equal, since both
     * hold the marker. getClass keeps a subclass instance from equalling a DownloadInfo.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            DownloadInfo that = (DownloadInfo)other;
            return this.downloadId == that.downloadId;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its halves, then adds 527 (31*17). For id 5
        // that gives 527 + 5 = 532. It uses downloadId alone, in line with equals.
        return 31 * 17 + (int)(this.downloadId ^ this.downloadId >>> 32);
    }

    /**
     * Like every getter here, it returns the marker -2147389650 (or NULL_TEXT for strings) when no
     * value was loaded or set.
     */
    public long getDownloadId() {
        return this.downloadId;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Setters write the field directly. Passing null to a string setter makes toContentValues
     * write "" for that column instead of leaving it out.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Setting a numeric field to -2147389650 makes toContentValues leave it out again.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getLastModification() {
        return this.lastModification;
    }

    public void setLastModification(long lastModification) {
        this.lastModification = lastModification;
    }

    public String getCookieData() {
        return this.cookieData;
    }

    public void setCookieData(String cookieData) {
        this.cookieData = cookieData;
    }

    public String getReferer() {
        return this.referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getETag() {
        return this.eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public long getTotalBytes() {
        return this.totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getCurrentBytes() {
        return this.currentBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFailedNumber() {
        return this.failedNumber;
    }

    public void setFailedNumber(int failedNumber) {
        this.failedNumber = failedNumber;
    }

    public int getRetryAfter() {
        return this.retryAfter;
    }

    public void setRetryAfter(int retryAfter) {
        this.retryAfter = retryAfter;
    }

    public int getMaxRetryCount() {
        return this.maxRetryCount;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public int getAllowedNetworkTypes() {
        return this.allowedNetworkTypes;
    }

    public void setAllowedNetworkTypes(int allowedNetworkTypes) {
        this.allowedNetworkTypes = allowedNetworkTypes;
    }

    public int getShowNotification() {
        return this.showNotification;
    }

    public void setShowNotification(int showNotification) {
        this.showNotification = showNotification;
    }

    public int getDetailReason() {
        return this.detailReason;
    }

    public void setDetailReason(int detailReason) {
        this.detailReason = detailReason;
    }

    /**
     * createdTime has no setter; it comes from the default constructor's clock read, a cursor row,
     * or applyValues.
     */
    public long getCreatedTime() {
        return this.createdTime;
    }

    /**
     * Unset fields print as their marker values, and allowedNetworkTypes is labelled
     * allowedNetworkType.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MyDownloadInfoDataObj{");
        builder.append("id=").append(this.downloadId);
        builder.append(", url='").append(this.url).append('\'');
        builder.append(", downloadStatus=").append(this.status);
        builder.append(", filePath='").append(this.filePath).append('\'');
        builder.append(", mimeType='").append(this.mimeType).append('\'');
        builder.append(", lastModification=").append(this.lastModification);
        builder.append(", cookieData='").append(this.cookieData).append('\'');
        builder.append(", userAgent='").append(this.userAgent).append('\'');
        builder.append(", eTag='").append(this.eTag).append('\'');
        builder.append(", referer='").append(this.referer).append('\'');
        builder.append(", totalBytes=").append(this.totalBytes);
        builder.append(", currentBytes=").append(this.currentBytes);
        builder.append(", title='").append(this.title).append('\'');
        builder.append(", description='").append(this.description).append('\'');
        builder.append(", failedNumber=").append(this.failedNumber);
        builder.append(", retryAfter=").append(this.retryAfter);
        builder.append(", maxRetryCount=").append(this.maxRetryCount);
        builder.append(", allowedNetworkType=").append(this.allowedNetworkTypes);
        builder.append(", showNotification=").append(this.showNotification);
        builder.append(", detailReason=").append(this.detailReason);
        builder.append(", createdTime=").append(this.createdTime);
        builder.append('}');
        return builder.toString();
    }
}
