package com.velbeno.download.helper;

import android.content.Context;

import com.velbeno.download.DownloadManager;
import com.velbeno.download.DownloadTask;

/**
 * Starts a download through the shared DownloadManager.
 */
public class DownloadLauncher {

    public static DownloadTask start(Context context, String downloadingId, DownloadTask.DownloadRequest request) {
        return DownloadManager.getInstance().start(downloadingId, request);
    }
}
