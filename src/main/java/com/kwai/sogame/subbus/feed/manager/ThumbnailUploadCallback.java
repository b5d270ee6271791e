/*
 * Handles a thumbnail-only upload that FeedPublishSubscriber starts for a feed type 4 attachment
 * whose main url is already set. Success stores the url in thumbnailUrl, and failure clears the
 * publisher's flag. Both paths end in one release of the shared semaphore, which the publisher's
 * acquire counts.
 */
package com.kwai.sogame.subbus.feed.manager;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.net.upload.FileUploadService;

import java.io.IOException;
import java.util.concurrent.Semaphore;

class ThumbnailUploadCallback implements FileUploadService.UploadCallback {
    final Attachment attachment;
    /**
     * Shared with every other upload of the same publish; this callback releases it once per
     * upload.
     */
    final Semaphore semaphore;

    final FeedPublishSubscriber publisher;

    ThumbnailUploadCallback(FeedPublishSubscriber publisher, Attachment attachment, Semaphore semaphore) {
        this.publisher = publisher;
        this.attachment = attachment;
        this.semaphore = semaphore;
    }

    /**
     * Clearing publisher.publishing makes the publisher fail the whole feed once all uploads have
     * finished.
     */
    @Override
    public void onError(int errorCode, IOException e) {
        Logger.error("FeedPublishInternalManager", "thumbnail upload failure ---- " + attachment.thumbnailFilePath);
        publisher.publishing = false;

        semaphore.release();
    }

    @Override
    public void onProgress(long totalLength, long currentLength) {
        // ignore
    }

    @Override
    public void onSuccess(String uri) {
        // store uploaded thumbnail url
        attachment.thumbnailUrl = uri;

        if (Logger.isDebugEnabled()) {
            Logger.debug("FeedPublishInternalManager", "semaphore release");
        }
        semaphore.release();
    }
}
