/*
 * Runnable that captures a callback with total and completed sizes and passes them to onProgress
 * when run. The constructor takes them in the same order as onProgress.
 */
package com.kwai.logger;

final class ProgressNotifier implements Runnable {
    final UploadCallback callback;
    final long completedSize;
    final long totalSize;

    ProgressNotifier(UploadCallback callback, long totalSize, long completedSize) {
        this.callback = callback;
        this.totalSize = totalSize;
        this.completedSize = completedSize;
    }

    @Override
    public void run() {
        callback.onProgress(totalSize, completedSize);
    }
}
