/*
 * Upload callback for AlbumSingleSaveFunction. Success inserts the URL at the front of the shared
 * list, and error only logs. Both release the one permit the waiting function needs.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.net.upload.FileUploadService;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Semaphore;

class ThumbnailUploadCallback implements FileUploadService.UploadCallback {
    final AlbumSingleSaveFunction owner;
    final Semaphore semaphore;
    final List uploadedUrls;

    ThumbnailUploadCallback(AlbumSingleSaveFunction owner, Semaphore semaphore, List uploadurl) {
        this.owner = owner;
        this.semaphore = semaphore;
        this.uploadedUrls = uploadurl;
    }

    @Override
    public void onProgress(long finished, long total) {
        // 无需关注
    }

    @Override
    public void onSuccess(String url) {
        Logger.log(owner.presenter.tag, "onSuccess---- url=" + url);
        uploadedUrls.add(0, url);
        semaphore.release();
    }

    @Override
    public void onError(int errcode, IOException e) {
        Logger.error(owner.presenter.tag, "thumbnail upload failure ---- errCode=" + errcode);
        // Releasing on error too is required; otherwise the waiting acquire would block forever
        // with no URL.
        semaphore.release();
    }
}
