package com.kwad.sdk.export.download;

import android.util.Log;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt): download progress events of ad apps,
 * logged.
 */
public final class DownloadEvents {
    private static final String TAG = "KsAdDownload";

    private DownloadEvents() {
    }

    public static void onStarted(String key) {
        Log.d(TAG, "started " + key);
    }

    public static void onProgress(String key, int progress) {
        Log.d(TAG, "progress " + key + " " + progress);
    }

    public static void onPaused(String key) {
        Log.d(TAG, "paused " + key);
    }

    public static void onResumed(String key) {
        Log.d(TAG, "resumed " + key);
    }

    public static void onFinished(String key, String filePath) {
        Log.d(TAG, "finished " + key + " " + filePath);
    }

    public static void onFailed(String key, int code) {
        Log.d(TAG, "failed " + key + " " + code);
    }

    public static void onCanceled(String key) {
        Log.d(TAG, "canceled " + key);
    }
}
