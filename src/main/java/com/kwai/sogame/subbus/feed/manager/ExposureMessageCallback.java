/*
 * Runs on the exposure handler thread and applies three message kinds to the exposure manager: 1
 * records an exposed feed key, 2 reports and clears the pending batch, and 3 forgets the ids seen
 * for a scene.
 */
package com.kwai.sogame.subbus.feed.manager;

import android.os.Message;

import com.kwai.chat.components.clogic.async.ThreadHandler;
import com.kwai.sogame.subbus.feed.data.FeedItemKey;

class ExposureMessageCallback implements ThreadHandler.MessageCallback {

    final FeedExposureManager manager;

    ExposureMessageCallback(FeedExposureManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                final int SEND_THRESHOLD = 20;
                final long SEND_DELAYED_MILLIS = 120000L;

                FeedItemKey feedItemKey = (FeedItemKey) msg.obj;

                // 去重
                if (manager.isExposed(feedItemKey)) return;

                // The first key added to an empty batch schedules a flush 120 s out. Later keys do
                // not reschedule it, so the timer counts from the batch's first exposure.
                if (manager.exposedFeeds.isEmpty()) {
                    // 延时发送
                    manager.sendFlushMessage(SEND_DELAYED_MILLIS);
                }

                // 加入待发送列表
                manager.exposedFeeds.add(feedItemKey);
                manager.addExposure(feedItemKey);

                // 达到阈值立即发送
                if (manager.exposedFeeds.size() >= SEND_THRESHOLD && msg.arg1 == 1) {
                    manager.sendFlushMessage(0L);
                }
            }
            break;

            case 2: {
                // The batch is cleared only after reporting, so its keys are kept until the report
                // has run.
                manager.flushExposures();
                // 清空待发送列表
                manager.exposedFeeds.clear();
            }
            break;

            case 3: {
                manager.removeExposureScene(msg.arg1);
            }
            break;

            default:
                break;
        }
    }
}
