/*
 * Runs one feed publish as the body of an RxJava Observable. It marks the local record with status
 * 1 and saves it, uploads each attachment that still lacks a url, then builds a FeedItem and sends
 * it with FeedApi.publishFeed. Uploads run through callback classes that share this object's
 * publishing flag and one Semaphore. subscribe blocks on the semaphore until every started upload
 * has released, and a cleared flag turns the publish into a FeedPublishException. On server
 * success the record takes the returned id, time and topic id and is emitted once; otherwise an
 * error is emitted.
 */
package com.kwai.sogame.subbus.feed.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.videoprocess.VideoProcessManager;
import com.kwai.sogame.combus.videoprocess.model.EncodeParams;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.data.FeedCity;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.data.FeedPublishResult;
import com.kwai.sogame.subbus.feed.data.FeedTopic;
import com.kwai.sogame.subbus.feed.publish.data.FeedPublishException;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;

import java.util.concurrent.Semaphore;

class FeedPublishSubscriber implements io.reactivex.ObservableOnSubscribe<FeedItemRecord> {
    final FeedItemRecord feed;
    /**
     * When true, subscribe stamps the record with the current time before saving it.
     */
    final boolean withTimestamp;

    final FeedPublishManager owner;

    /**
     * Belongs to this publish, so a failure in one publish is not cleared by another running at
     * the same time.
     */
    boolean publishing;

    FeedPublishSubscriber(FeedPublishManager owner, FeedItemRecord feed, boolean withTimestamp) {
        this.owner = owner;
        this.feed = feed;
        this.withTimestamp = withTimestamp;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<FeedItemRecord> emitter) throws Exception {
        // Status is set and saved before any upload starts, so the update happens even when an
        // upload later fails.
        feed.setStatus(1);

        if (withTimestamp) {
            feed.setCreateTime(System.currentTimeMillis());
            FeedApi.updateFeed(feed, true);
        } else {
            FeedApi.updateFeed(feed, false);
        }

        int feedType = feed.getFeedType();

        // upload attachment if required
        if (feed.getAttachments() != null && feed.getAttachments().size() > 0) {
            // set publishing flag
            publishing = true;

            // size also counts null entries; it is passed to each AttachmentUploadCallback as the
            // level that picks the thumbnail size.
            int size = feed.getAttachments().size();
            // One is added for each upload started below, and each upload path releases one
            // permit, so acquiring this many waits for all of them.
            int expectedToRelease = 0;
            // Starts with zero permits, so acquire blocks until the callbacks have released.
            final Semaphore semaphore = new Semaphore(0);
            for (Attachment attachment : feed.getAttachments()) {
                // Null entries start no upload and add nothing to the count.
                if (attachment == null) {
                    continue;
                }

                // Attachments that already carry a url are not uploaded again; for feed type 4,
                // only a missing thumbnail url triggers an upload.
                if (!TextUtils.isEmpty(attachment.url)) {
                    if (feedType == 4 && TextUtils.isEmpty(attachment.thumbnailUrl)) {
                        // we need upload thumbnails
                        expectedToRelease++;
                        FileUploadService.uploadFile(attachment.thumbnailFilePath, "jpg",
                                "image/jpeg", "0", new ThumbnailUploadCallback(this, attachment, semaphore));
                    }
                    continue;
                }

                // upload attachment
                expectedToRelease++;

                String filePath = attachment.filePath;
                String ext = "";
                int index = filePath.lastIndexOf(".");
                // Takes the text after the last dot only when that dot lies within the last five
                // characters, so an extension has at most four: "/a/b.mp4" gives "mp4", while
                // "/a.b/file" gives "" because its dot is too far from the end.
                if (index >= 0 && index >= filePath.length() - 5) { // ext should be shorter
                    ext = filePath.substring(index + 1);
                }

                EncodeParams encodeParams = null;
                // For feed type 4 with a non-empty extra that the config allows, the video is
                // exported first. A successful export rewrites the extra JSON with the exported
                // path and copies the exported width and height. If the export returns null or an
                // empty path, encodeParams stays null and the original file is uploaded.
                if (4 == feedType && !TextUtils.isEmpty(attachment.extra) &&
                        VideoProcessManager.getInstance().isAllowedByConfig(attachment.extra)) {
                    Attachment exportAttachment = VideoProcessManager.getInstance().exportVideo(attachment.filePath);
                    if (exportAttachment != null && !TextUtils.isEmpty(exportAttachment.filePath)) {
                        encodeParams = new Gson().fromJson(attachment.extra, EncodeParams.class);
                        encodeParams.encodePath = exportAttachment.filePath;
                        attachment.extra = new Gson().toJson(encodeParams);

                        attachment.width = exportAttachment.width;
                        attachment.height = exportAttachment.height;
                    }
                }

                // The callback gets feedType as its media type and the attachment count as its
                // level.
                FileUploadService.uploadFile(encodeParams == null ? attachment.filePath : encodeParams.getEncodePath(), ext,
                        attachment.mimeType, "0", new AttachmentUploadCallback(this, attachment, semaphore, feedType, size));
            }

            // Returns at once when nothing was uploaded. Any failed callback has already cleared
            // publishing by the time this returns.
            semaphore.acquire(expectedToRelease);

            // check publishing status
            if (!publishing) {
                // A cleared flag means some upload failed: publishFeed is never called, and the
                // error is sent only if the subscriber is still there.
                if (!emitter.isDisposed()) {
                    emitter.onError(new FeedPublishException("upload failure", feed));
                }
                return;
            }
        }

        // City, topic and text are set on the request only when their values are non-empty.
        FeedItem item = new FeedItem();
        item.publishUser = AccountManager.getInstance().getUserId();
        item.feedType = feed.getFeedType();
        item.attachments = feed.getAttachments();
        if (!TextUtils.isEmpty(feed.getCityId())) {
            FeedCity city = new FeedCity();
            city.cityName = feed.getCityName();
            city.cityCode = feed.getCityId();
            item.city = city;
        }
        // The location is attached only when the latitude differs from this fixed value.
        if (feed.getLatitude() != -2.14738965E09) {
            GeoLocation loc = new GeoLocation();
            loc.longitude = feed.getLongitude();
            loc.latitude = feed.getLatitude();
            item.geoLocation = loc;
        }
        if (!TextUtils.isEmpty(feed.getTopicName())) {
            FeedTopic topic = new FeedTopic();
            topic.topicName = feed.getTopicName();
            topic.topicId = feed.getTopicId();
            topic.topicType = feed.getTopicType();
            item.topic = topic;
        }

        if (!TextUtils.isEmpty(feed.getText())) {
            item.text = feed.getText();
        }

        item.clientSeqId = feed.getClientSeq();
        item.feedSource = feed.getFeedSource();

        // Called synchronously after all uploads, so the attachments carry their uploaded urls.
        PbResult<FeedPublishResult> result = FeedApi.publishFeed(item);

        // When the subscriber has been disposed, the result is dropped and nothing is emitted,
        // although the server call has already been made.
        if (!emitter.isDisposed()) {
            if (result.isSuccess() && result.getData() != null) {
                // Server values replace the local ones: feed id, create time, and the topic id
                // when the server returns a topic.
                feed.setFeedId(result.getData().feedId);
                feed.setCreateTime(result.getData().createTime);
                if (result.getData().topic != null) {
                    feed.setTopicId(result.getData().topic.topicId);
                }
                emitter.onNext(feed);
                emitter.onComplete();
            } else {
                if (result.getErrorCode() == 50913) {
                    TextUtils.isEmpty(result.getMessage());
                }

                // Only error code 50911 has a side effect here, a non-empty message copied to the
                // clipboard; every failure still ends in FeedPublishException.
                if (result.getErrorCode() == 50911) {
                    if (!TextUtils.isEmpty(result.getMessage())) {
                        AppUtils.copyToClipboard((CharSequence) result.getMessage());
                    }
                }

                emitter.onError(new FeedPublishException("feed publish failed", feed));
            }
        }
    }
}
