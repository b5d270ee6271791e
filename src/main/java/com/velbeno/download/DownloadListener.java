package com.velbeno.download;

/**
 * Told about each step of a download; every method does nothing unless overridden. Callbacks come
 * on the download thread.
 */
public abstract class DownloadListener {

    public void onPending(DownloadTask task, int soFar, int total) {
    }

    public void onStarted(DownloadTask task) {
    }

    public void onConnected(DownloadTask task, String filePath, boolean quickResumed, int soFar, int total) {
    }

    public void onProgress(DownloadTask task, int soFar, int total) {
    }

    public void onBlockCompleted(DownloadTask task) throws Throwable {
    }

    public void onCompleted(DownloadTask task) {
    }

    public void onPaused(DownloadTask task, int soFar, int total) {
    }

    public void onResumed(DownloadTask task) {
    }

    public void onError(DownloadTask task, Throwable e) {
    }

    public void onWarn(DownloadTask task) {
    }

    public void onLowStorage(DownloadTask task) {
    }

    public void onCanceled(DownloadTask task, int soFar, int total) {
    }
}
