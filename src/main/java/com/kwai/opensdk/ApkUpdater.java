/*
 * Watches one package download through the platform DownloadManager and opens the system installer
 * when it finishes. A single lazily created instance holds the tracked download id, a timer and a
 * weak reference to a DownloadStatusView. listen registers a DownloadReceiver for completion
 * broadcasts. That receiver reads this shared state, calls installDownload and then resets the id.
 */
package com.kwai.opensdk;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;

final class ApkUpdater {
    private static ApkUpdater instance = null;
    private BroadcastReceiver receiver = new DownloadReceiver(this);
    Timer timer;
    WeakReference listenerRef;
    /**
     * Id of the download being watched; 0 means none, and DownloadReceiver sets it back to 0 after
     * installing.
     */
    long downloadId = 0;
    /**
     * Guards listen so that the receiver is registered at most once per instance.
     */
    private boolean listening;

    private ApkUpdater() {
        new SdkUtils("com.kwai.opensdk.update");
    }

    static ApkUpdater getInstance() {
        if (instance == null) {
            synchronized (ApkUpdater.class) {
                if (instance == null) {
                    instance = new ApkUpdater();
                }
            }
        }
        return instance;
    }

    /** Registers the download receiver once. */
    final synchronized void listen(Context context) {
        if (listening) {
            return;
        }
        // SdkUtils.startDownload passes the application context here, so the registration is not
        // tied to one activity.
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        listening = true;
    }

    static void installDownload(Context context, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = ((DownloadManager) context.getSystemService("download")).query(query);
        if (cursor != null) {
            Uri downloadUri = null;
            // An unknown id gives an empty cursor, so nothing is installed, and a missing
            // local_uri also ends the method early, after the cursor is closed.
            if (cursor.moveToFirst()) {
                String uriString = cursor.getString(cursor.getColumnIndex("local_uri"));
                if (TextUtils.isEmpty(uriString)) {
                    cursor.close();
                    return;
                }
                downloadUri = Uri.parse(uriString);
            }
            cursor.close();
            if (downloadUri != null) {
                Intent installIntent = new Intent("android.intent.action.VIEW");
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The stored path is wrapped as a file URI and given the APK MIME type, so the
                // VIEW intent is routed to the package installer.
                installIntent.setDataAndType(Uri.fromFile(new File(downloadUri.getPath())), "application/vnd.android.package-archive");
                context.startActivity(installIntent);
            }
        }
    }
}
