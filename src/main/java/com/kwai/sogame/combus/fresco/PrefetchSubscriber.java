/*
 * Turns the end of a Fresco disk-cache prefetch into a file path for a PrefetchCallback. On a
 * result it looks the url up in the disk caches with FrescoImageWorker.getCachedFile and reports
 * the absolute path; it also forwards progress and failure. With a null callback, no report is
 * made.
 */
package com.kwai.sogame.combus.fresco;

import java.io.File;

final class PrefetchSubscriber extends com.facebook.datasource.BaseDataSubscriber<Void> {
    final FrescoImageWorker.PrefetchCallback callback;
    final String path;

    PrefetchSubscriber(FrescoImageWorker.PrefetchCallback callback, String path) {
        this.callback = callback;
        this.path = path;
    }

    @Override
    protected void onNewResultImpl(com.facebook.datasource.DataSource<Void> dataSource) {
        if (callback == null) {
            return;
        }
        File localFile = FrescoImageWorker.getCachedFile(path);
        if (localFile != null && localFile.exists()) {
            callback.onSuccess(localFile.getAbsolutePath());
        } else {
            // If the file is not visible yet, the thread waits 300 ms and looks once more before
            // reporting failure. With CallerThreadExecutor, as in prefetchToDiskCache2, this
            // blocks the thread that delivered the result.
            try {
                Thread.sleep(300);
            } catch (Exception e) {
                //ignore
            }
            localFile = FrescoImageWorker.getCachedFile(path);
            if (localFile != null && localFile.exists()) {
                callback.onSuccess(localFile.getAbsolutePath());
            } else {
                callback.onFailure();
            }
        }
    }

    @Override
    public void onProgressUpdate(com.facebook.datasource.DataSource<Void> dataSource) {
        super.onProgressUpdate(dataSource);
        if (callback != null) {
            callback.onProgress(dataSource.getProgress());
        }
    }

    @Override
    protected void onFailureImpl(com.facebook.datasource.DataSource<Void> dataSource) {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
