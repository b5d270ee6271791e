/*
 * Handles successful feed publishes: marks the record status 0, saves it, posts a visible event
 * and reports a success statistic. If the record was a pending retry, it is removed from the
 * pending set. For a type 4 feed with attachments, a media event built from the first attachment
 * is posted before that removal.
 */
package com.kwai.sogame.subbus.feed.manager;

import com.google.gson.Gson;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.videoprocess.model.EncodeParams;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;
import com.kwai.sogame.subbus.feed.publish.event.MediaItemEvent;
import com.kwai.sogame.subbus.feed.publish.event.VisibleTextEvent;

import io.reactivex.functions.Consumer;

class PublishSuccessConsumer implements Consumer {

    final FeedPublishManager manager;

    PublishSuccessConsumer(FeedPublishManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The raw Consumer receives Object, and the cast expects the pipeline to emit a
        // FeedItemRecord.
        onPublishSuccess((FeedItemRecord) o);
    }

    public void onPublishSuccess(FeedItemRecord record) throws Exception {
        record.setStatus(0);
        FeedApi.updateFeed(record, true);
        VisibleTextEvent event = new VisibleTextEvent(true, record.getClientSeq());
        EventBusUtils.post(event);

        manager.reportPublishResult(record, true);

        // Membership is decided by the set's equality on FeedItemRecord; a record that was never
        // pending skips this block.
        if (manager.pendingPublishes.contains(record)) {
            if (Logger.isEnabled()) {
                Logger.info("FeedPublishInternalManager", "republish Feed succ");
            }
            if (record.getAttachments() != null) {
                if (record.getFeedType() == 4) {
                    // For feed type 4 the first attachment's extra supplies the encode path; an
                    // empty extra parses to null and gives no path.
                    EncodeParams params = new Gson().fromJson(record.getAttachments().get(0).extra,
                            EncodeParams.class);
                    MediaItemEvent mediaItemEvent = new MediaItemEvent(
                            record.getAttachments().get(0).filePath,
                            params == null ? null : params.getEncodePath(),
                            record.getAttachments().get(0).extra, true);
                    EventBusUtils.post(mediaItemEvent);
                }
            }
            // Removing the record keeps the link handler from publishing it again.
            manager.pendingPublishes.remove(record);
        }
    }
}
