/*
 * Read-only view over a DownloadRecord that exposes the url, both paths and the status checks,
 * which are delegated to AppDownloadStatusEnum. It keeps the record by reference, so later changes
 * to the record show through.
 */
package com.kwai.sogame.combus.downloadmanager;

public class DownloadRecordWrapper {
    private DownloadRecord record;

    public DownloadRecordWrapper(DownloadRecord record) {
        // There is no null check; a null record makes every getter throw NullPointerException.
        this.record = record;
    }

    public String getUrl() {
        return record.getUrl();
    }

    public String getDownloadingPath() {
        return record.getDownloadingPath();
    }

    public String getCompletedPath() {
        return record.getCompletedPath();
    }

    public boolean isCompleted() {
        return AppDownloadStatusEnum.isCompleted(record.getDownloadStatus());
    }

    public boolean isFailed() {
        return AppDownloadStatusEnum.isFailed(record.getDownloadStatus());
    }
}
