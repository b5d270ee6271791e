/*
 * Upload callback for one photo in AlbumBatchSaveFunction's batch. On success it writes the
 * returned URL into the shared array at the position recorded for its path. On error it clears the
 * presenter's enabled flag. Each outcome releases one permit, which the batch waits to collect.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import android.util.SparseArray;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.net.upload.FileUploadService;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Semaphore;

class BatchThumbnailCallback implements FileUploadService.UploadCallback {
    final AlbumBatchSaveFunction owner;
    final Semaphore semaphore;
    final SparseArray urls;
    final Map indexMap;
    final String path;

    BatchThumbnailCallback(AlbumBatchSaveFunction owner, Semaphore semaphore, SparseArray urls, Map indexMap, String path) {
        this.owner = owner;
        this.semaphore = semaphore;
        this.urls = urls;
        this.indexMap = indexMap;
        this.path = path;
    }

    @Override
    public void onProgress(long finished, long total) {
        // 无需关注
    }

    @Override
    public void onSuccess(String url) {
        Logger.log(owner.presenter.tag, "onSuccess---- url=" + url);
        // indexMap holds the valueAt position, not the key, so setValueAt is the matching call.
        urls.setValueAt((Integer) indexMap.get(path), url);
        semaphore.release();
    }

    @Override
    public void onError(int errcode, IOException e) {
        Logger.error(owner.presenter.tag, "thumbnail upload failure ---- errCode=" + errcode);
        owner.presenter.enabled = false;
        semaphore.release();
    }
}
