/*
 * Holds the feed item carried by a like notification, filled by parseLike from a decoded like
 * message protobuf.
 */
package com.kwai.sogame.subbus.notification.data;

import com.kuaishou.im.game.nano.ImGameNotification;
import com.kwai.sogame.subbus.feed.data.FeedItem;

public class LikeNotification {
    public FeedItem feed;

    /**
     * Only the first argument is read. A NotificationLikeMsg sets feed and returns this. No
     * arguments, or any other first type, returns null and leaves feed as it was.
     */
    public LikeNotification parseLike(Object... obj) {
        if (obj == null || obj.length <= 0) {
            return null;
        }
        if (obj[0] instanceof ImGameNotification.NotificationLikeMsg) {
            ImGameNotification.NotificationLikeMsg likeMsg = (ImGameNotification.NotificationLikeMsg) obj[0];
            feed = new FeedItem().parsePb(likeMsg.feed);
        } else {
            return null;
        }
        return this;
    }
}
