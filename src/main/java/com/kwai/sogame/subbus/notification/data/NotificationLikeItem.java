/*
 * Wraps the feed carried by a like notification, converting it between the protobuf message and a
 * FeedItem in both directions.
 */
package com.kwai.sogame.subbus.notification.data;

import com.kuaishou.im.game.nano.ImGameNotification;
import com.kwai.sogame.subbus.feed.data.FeedItem;

public class NotificationLikeItem {

    public FeedItem feedItem;

    public NotificationLikeItem fromPb(Object... objs) {
        if (objs == null || objs.length <= 0) {
            return null;
        }
        // Only the first argument is inspected; any other type returns null and leaves feedItem
        // unchanged.
        if (objs[0] instanceof ImGameNotification.NotificationLikeMsg) {
            ImGameNotification.NotificationLikeMsg pb = (ImGameNotification.NotificationLikeMsg) objs[0];
            feedItem = new FeedItem().fromPb(new Object[]{pb.feed});
            return this;
        }
        return null;
    }

    public ImGameNotification.NotificationLikeMsg toPb() {
        ImGameNotification.NotificationLikeMsg likeMsg = new ImGameNotification.NotificationLikeMsg();
        // Requires feedItem to be set, either by a successful fromPb or directly.
        likeMsg.feed = feedItem.toPb();
        return likeMsg;
    }
}
