/*
 * Read-only view of a DownloadRecord that exposes its URL, version and paths. It turns the raw
 * status integer into yes/no checks through AppDownloadStatusEnum.
 */
package com.kwai.sogame.combus.downloadmanager;

public class DownloadRecordInfo {

    /**
     * Never checked for null: every getter dereferences it, so a null record throws
     * NullPointerException on first use.
     */
    private DownloadRecord record;

    public DownloadRecordInfo(DownloadRecord record) {
        this.record = record;
    }

    public String getUrl() {
        return record.getUrl();
    }

    public String getVersion() {
        return record.getVersion();
    }

    public String getDownloadingPath() {
        return record.getDownloadingPath();
    }

    public String getCompletedPath() {
        return record.getCompletedPath();
    }

    /**
     * Each status check passes the stored integer to the matching AppDownloadStatusEnum test, so
     * the meaning of the values lives there.
     */
    public boolean isCompletedStatus() {
        return AppDownloadStatusEnum.isCompleted(record.getDownloadStatus());
    }

    public boolean isDownloadingStatus() {
        return AppDownloadStatusEnum.isDownloading(record.getDownloadStatus());
    }

    public boolean isPausedStatus() {
        return AppDownloadStatusEnum.isPaused(record.getDownloadStatus());
    }

    public boolean isFailedStatus() {
        return AppDownloadStatusEnum.isFailed(record.getDownloadStatus());
    }
}
