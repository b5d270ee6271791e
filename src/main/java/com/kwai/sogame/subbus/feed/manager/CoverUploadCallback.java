/*
 * Handles the second, cover-image upload that AttachmentUploadCallback chains for media type 4. It
 * works on the parent task's attachment, publisher and semaphore. It writes the cover url into the
 * attachment's thumbnailUrl, or clears the publishing flag on failure, and either way releases the
 * one permit the parent deferred.
 */
package com.kwai.sogame.subbus.feed.manager;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.net.upload.FileUploadService;

import java.io.IOException;

class CoverUploadCallback implements FileUploadService.UploadCallback {
    final AttachmentUploadCallback task;

    CoverUploadCallback(AttachmentUploadCallback task) {
        this.task = task;
    }

    /**
     * Failure clears publisher.publishing so the feed is not sent.
     */
    @Override
    public void onError(int errorCode, IOException e) {
        Logger.error("FeedPublishInternalManager", "thumbnail upload failure ---- " + task.attachment.thumbnailFilePath);
        // reset publishing flag
        task.publisher.publishing = false;

        task.semaphore.release();
    }

    @Override
    public void onProgress(long totalLength, long currentLength) {

    }

    @Override
    public void onSuccess(String uri) {
        // store uploaded thumbnail url
        task.attachment.thumbnailUrl = uri;

        if (Logger.isDebugEnabled()) {
            Logger.debug("FeedPublishInternalManager", "semaphore release");
        }
        // This is the parent's deferred release; without it the publisher's acquire would not
        // return.
        task.semaphore.release();
    }
}
