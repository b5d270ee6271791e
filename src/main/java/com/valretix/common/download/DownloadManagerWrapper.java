/*
 * Wraps the system DownloadManager for enqueueing downloads and reading one column of a download's
 * row by id. It also owns a DownloadObserver that can be registered on the downloads content URI.
 * Each single-column lookup runs a fresh id-filtered query, reads only the first row and closes
 * the cursor. The caller must pair registerObserver with unregisterObserver.
 */
package com.valretix.common.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

public class DownloadManagerWrapper {

    private static final String tag = "ValretixAds_DownloadManagerPro";
    private final static Uri MY_DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");

    private DownloadObserver observer;
    private DownloadManager downloadManager;
    private Context context;

    public DownloadManagerWrapper(Context context) {
        // Keeping the application context lets the wrapper outlive the caller's Activity without
        // holding a reference to it.
        this.context = context.getApplicationContext();
        downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
        // new Handler() binds to the constructing thread's Looper, so the constructor must run on
        // a thread that has one, and observer callbacks are delivered on that thread.
        observer = new DownloadObserver(new Handler());
    }

    /**
     * @return the status column of the download, or -1 if it is not found
     */
    public int getStatus(long downloadId) {
        return queryInt(downloadId, DownloadManager.COLUMN_STATUS);
    }

    public String getDescription(long downloadId) {
        return queryString(downloadId, DownloadManager.COLUMN_DESCRIPTION);
    }

    public String getLocalUri(long downloadId) {
        return queryString(downloadId, DownloadManager.COLUMN_LOCAL_URI);
    }
    
    public long enqueue(DownloadManager.Request request) {
        return downloadManager.enqueue(request);
    }


    public Cursor query(DownloadManager.Query query) {
        return downloadManager.query(query);
    }
    
    private String queryString(long downloadId, String columnName) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        String result = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                // When the id matches no row, moveToFirst is false and the method returns null.
                result = c.getString(c.getColumnIndex(columnName));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    private int queryInt(long downloadId, String columnName) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        int result = -1;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                result = c.getInt(c.getColumnIndex(columnName));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    public void registerObserver() {
        // Passing true also delivers changes to descendant URIs under this path, such as
        // individual download rows.
        context.getContentResolver().registerContentObserver(MY_DOWNLOADS_URI, true, observer);
    }

    public void unregisterObserver() {
        context.getContentResolver().unregisterContentObserver(observer);
    } 
}
