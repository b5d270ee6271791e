/*
 * Handles download-complete broadcasts for ApkUpdater. When the finished id matches the tracked
 * one, it cancels the timer, installs the file, hides the status views if the listener is still
 * reachable, and clears the id.
 */
package com.kwai.opensdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadReceiver extends BroadcastReceiver {
    private ApkUpdater owner;

    DownloadReceiver(ApkUpdater apkUpdater) {
        this.owner = apkUpdater;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.DOWNLOAD_COMPLETE")) {
            long downloadId = intent.getLongExtra("extra_download_id", -1);
            if (downloadId == this.owner.downloadId) {
                this.owner.timer.cancel();
                ApkUpdater.installDownload(context, downloadId);
                if (!(this.owner.listenerRef == null || this.owner.listenerRef.get() == null)) {
                    ((DownloadStatusView) this.owner.listenerRef.get()).hideDownloadViews();
                }
                // Resetting to 0 makes a repeated broadcast for the same id a no-op.
                this.owner.downloadId = 0;
            }
        }
    }
}
