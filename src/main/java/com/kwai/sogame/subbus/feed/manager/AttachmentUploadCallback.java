/*
 * Completion handler for one main attachment upload that FeedPublishSubscriber starts. On success
 * it stores the returned url and, for media type 2, derives a sized thumbnail url. For media type
 * 4 with a local thumbnail file, it starts a second upload and leaves the semaphore release to
 * CoverUploadCallback. Each path through this class and CoverUploadCallback ends in one release,
 * which the publisher counts on while it waits for all uploads.
 */
package com.kwai.sogame.subbus.feed.manager;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.net.upload.FileUploadService;

import java.io.IOException;
import java.util.concurrent.Semaphore;

class AttachmentUploadCallback implements FileUploadService.UploadCallback {
    final FeedPublishSubscriber publisher;
    final Attachment attachment;
    final Semaphore semaphore;
    final int mediaType;
    /**
     * Receives the publisher's attachment count, which only picks the thumbnail size in onSuccess.
     */
    final int level;

    AttachmentUploadCallback(FeedPublishSubscriber publisher, Attachment attachment, Semaphore semaphore, int mediaType, int level) {
        this.publisher = publisher;
        this.attachment = attachment;
        this.semaphore = semaphore;
        this.mediaType = mediaType;
        this.level = level;
    }

    /**
     * Clears publisher.publishing so the publish fails after the wait, but still releases so that
     * the wait ends.
     */
    @Override
    public void onError(int errorCode, IOException e) {
        Logger.error("FeedPublishInternalManager", "upload failure ---- " + attachment.filePath);
        // reset publishing flag
        publisher.publishing = false;

        semaphore.release();
    }

    @Override
    public void onProgress(long totalLength, long currentLength) {
        // ignore
    }

    @Override
    public void onSuccess(String uri) {
        // store attachment url
        attachment.url = uri;
        if (2 == mediaType) {
            // Example: a feed with three attachments passes level 3 and gets size 2, while a
            // single attachment passes level 1 and gets size 3.
            if (level >= 2) {
                attachment.thumbnailUrl = ImageUrlResolver.getUrlWithSize(uri, 2);
            } else {
                attachment.thumbnailUrl = ImageUrlResolver.getUrlWithSize(uri, 3);
            }
        }

        if (4 == mediaType && !TextUtils.isEmpty(attachment.thumbnailFilePath)) {
            // No release here: CoverUploadCallback releases the permit once the cover upload ends,
            // so the publisher's wait covers both uploads.
            FileUploadService.uploadFile(attachment.thumbnailFilePath, "jpg", "image/jpeg", "0", new CoverUploadCallback(this));
        } else {
            if (Logger.isDebugEnabled()) {
                Logger.debug("FeedPublishInternalManager", "semaphore release");
            }
            semaphore.release();
        }
    }
}
