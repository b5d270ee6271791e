/*
 * Converts the like-notification protobuf message to and from a FeedItem that holds the liked
 * feed.
 */
package com.kwai.sogame.subbus.notification.data;

import com.kuaishou.im.game.nano.ImGameNotification;
import com.kwai.sogame.subbus.feed.data.FeedItem;

public class NotificationLikeMsg {
    public FeedItem feedItem;

    /**
     * Reads only the first argument. It returns null for no arguments or for a different message
     * type; otherwise it fills feedItem and returns this same instance.
     */
    public NotificationLikeMsg parsePb(Object... pbObjs) {
        if (pbObjs == null || pbObjs.length == 0) {
            return null;
        }
        if (pbObjs[0] instanceof ImGameNotification.NotificationLikeMsg) {
            ImGameNotification.NotificationLikeMsg pb = (ImGameNotification.NotificationLikeMsg) pbObjs[0];
            feedItem = new FeedItem().parsePb(pb.feed);
            return this;
        }
        return null;
    }
    
    /**
     * feedItem must be set first, by parsePb or directly, because it is converted without a null
     * check.
     */
    public ImGameNotification.NotificationLikeMsg toPb(){
        ImGameNotification.NotificationLikeMsg pb = new ImGameNotification.NotificationLikeMsg();
        pb.feed = feedItem.toPb();
        return pb;
    }
}
