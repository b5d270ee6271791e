package com.kwai.cache;

/**
 * Stand-in for the player's native video cache (not rebuilt): events of one cached playback
 * session.
 */
public interface CacheSessionListener {
    void onSessionStart(String url, long offset, long totalSize, long duration);

    void onDownloadStarted(long sessionId, String url, String cacheKey, String originFilePath, int type, long offset);

    void onDownloadProgress(long downloadedBytes, long totalBytes);

    void onDownloadStopped(int code, long downloadedBytes, long totalBytes, String url, int errorCode, String errorMsg,
            String ip, String host, String range);

    void onDownloadPaused();

    void onDownloadResumed();

    void onSessionClosed(int code, long bytesServed, long bytesDownloaded, long writeCacheTimeMs, String url, boolean fromCache);
}
