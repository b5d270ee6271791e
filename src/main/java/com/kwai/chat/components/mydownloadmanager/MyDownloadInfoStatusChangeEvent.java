/*
 * Carries one download's new status and detail reason, tagged with the download's id. All three
 * values are set once in the constructor and are read only through getters.
 */
package com.kwai.chat.components.mydownloadmanager;

/**
 * 下载状态改变Event。
 */
public class MyDownloadInfoStatusChangeEvent {
    public MyDownloadInfoStatusChangeEvent(long downloadId, int downloadStatus, int detailReason) {
        this.downloadId = downloadId;
        this.downloadStatus = downloadStatus;
        this.detailReason = detailReason;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public int getDetailReason() {
        return detailReason;
    }

    private long downloadId;
    private int downloadStatus;
    private int detailReason;
}
