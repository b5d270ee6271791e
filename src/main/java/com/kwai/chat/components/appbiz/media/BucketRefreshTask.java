/*
 * Runnable that runs one bucket refresh on a worker thread, passing the video flag captured at
 * construction to the manager.
 */
package com.kwai.chat.components.appbiz.media;

class BucketRefreshTask implements Runnable {

    final LocalMediaManager manager;
    final boolean withVideos;

    BucketRefreshTask(LocalMediaManager manager, boolean withVideos) {
        this.manager = manager;
        this.withVideos = withVideos;
    }

    @Override
    public void run() {
        manager.refreshBucketItems(withVideos);
    }
}
