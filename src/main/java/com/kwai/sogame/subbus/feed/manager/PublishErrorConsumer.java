/*
 * Handles errors from the feed publish pipeline. A FeedPublishException carries its record, which
 * is marked status 2, saved and announced with a visible event. If that record is a pending retry
 * created over 15 minutes ago, it is removed from the pending set, a path event signals the final
 * failure and a failed-publish statistic is reported. Any other throwable is only logged.
 */
package com.kwai.sogame.subbus.feed.manager;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.feed.api.FeedApi;
import com.kwai.sogame.subbus.feed.model.FeedItemRecord;
import com.kwai.sogame.subbus.feed.publish.data.FeedPublishException;
import com.kwai.sogame.subbus.feed.publish.event.PathEvent;
import com.kwai.sogame.subbus.feed.publish.event.VisibleTextEvent;

import io.reactivex.functions.Consumer;

class PublishErrorConsumer implements Consumer {

    final FeedPublishManager manager;

    PublishErrorConsumer(FeedPublishManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The raw Consumer receives Object, and the cast expects the pipeline's error to be a
        // Throwable.
        onPublishError((Throwable) o);
    }

    public void onPublishError(Throwable throwable) throws Exception {
        if (throwable instanceof FeedPublishException) {
            FeedItemRecord record = ((FeedPublishException) throwable).dataObj;
            record.setStatus(2);

            FeedApi.updateFeed(record, true);
            VisibleTextEvent event = new VisibleTextEvent(true, record.getClientSeq());
            EventBusUtils.post(event);

            // A record that is not pending, or was created less than 15 minutes ago, reports no
            // statistic here; a pending one stays in the set for the next link-triggered retry.
            if (manager.pendingPublishes.contains(record)
                    && System.currentTimeMillis() - record.getCreateTime() > 15 * 60 * 1000) {
                // 重试15min后仍然失败则认为失败，不再重试
                if (Logger.isEnabled()) {
                    Logger.info("FeedPublishInternalManager", "republish Feed abandoned");
                }

                manager.pendingPublishes.remove(record);

                // 发送失败事件
                PathEvent pathEvent = new PathEvent(record.getClientSeq());
                EventBusUtils.post(pathEvent);

                manager.reportPublishResult(record, false);
            }
        } else {
            Logger.error("FeedPublishInternalManager", throwable);
        }
    }
}
