/*
 * Wraps one download record for publishing a status change, reading url, version and both paths
 * straight from it and turning its status into four yes/no checks through AppDownloadStatusEnum.
 * Each getter reads the record at call time, so later changes to that record show through the
 * event.
 */
package com.kwai.sogame.combus.downloadmanager;

public class AppDownloadStatusChangeEvent {
    /**
     * Held by reference and never null-checked, so a null record makes every getter throw
     * NullPointerException.
     */
    private AppDownloadRecordDataObj obj;

    public AppDownloadStatusChangeEvent(AppDownloadRecordDataObj obj) {
        this.obj = obj;
    }

    public String getUrl() {
        return obj.getUrl();
    }

    public String getVersion() {
        return obj.getVersion();
    }

    public String getDownloadingPath() {
        return obj.getDownloadingPath();
    }

    public String getCompletedPath() {
        return obj.getCompletedPath();
    }

    public boolean isDownloadSuccess() {
        return AppDownloadStatusEnum.isCompleted(obj.getDownloadStatus());
    }

    public boolean isDownloadFail() {
        return AppDownloadStatusEnum.isFailed(obj.getDownloadStatus());
    }

    public boolean isDownloading() {
        return AppDownloadStatusEnum.isDownloading(obj.getDownloadStatus());
    }

    public boolean isDownloadPause() {
        return AppDownloadStatusEnum.isPaused(obj.getDownloadStatus());
    }
}
