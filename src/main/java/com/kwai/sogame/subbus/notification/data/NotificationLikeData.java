/*
 * Decodes a like notification message into a feed item, filling this object and returning it, or
 * returning null when input cannot be used.
 */
package com.kwai.sogame.subbus.notification.data;

import com.kuaishou.im.game.nano.ImGameNotification;
import com.kwai.sogame.subbus.feed.data.FeedItem;

/**
 * 点赞相关通知类型
 */

public class NotificationLikeData {

    //feed详情
    public FeedItem feedItem;

    //解码
    public NotificationLikeData parse(Object... data) {
        if (data == null || data.length <= 0) {
            return null;
        }

        // Only the first argument is read; a null or a value of any other type returns null and
        // leaves feedItem unchanged.
        if (!(data[0] instanceof ImGameNotification.NotificationLikeMsg)) {
            return null;
        }

        ImGameNotification.NotificationLikeMsg notificationLikeMsg = (ImGameNotification.NotificationLikeMsg) data[0];
        this.feedItem = new FeedItem().parseResponse(notificationLikeMsg.feed);

        return this;
    }

}
