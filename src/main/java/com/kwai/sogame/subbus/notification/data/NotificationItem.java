/*
 * Turns one decoded Notification protobuf into a flat item holding the sequence id, sender and
 * receiver uid, type, title and creation time, plus a typed payload. The content bytes are decoded
 * a second time according to the type, into either a follow object or a like object, so at most
 * one of followMsg and likeMsg is set. parsePb is the PbParser entry point and simply delegates to
 * parseItem, while parsePbArray returns null.
 */
package com.kwai.sogame.subbus.notification.data;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.nano.ImGameNotification;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.subbus.notification.enums.NotificationTypeEnum.NTE;

import java.util.ArrayList;

public class NotificationItem implements PbParser<NotificationItem> {
    public long seqId;
    /**
     * Stays 0 when the protobuf has no fromUser. toUid likewise stays 0 when there is no toUser.
     */
    public long fromUid;
    public long toUid;
    @NTE
    public int notificationType;
    public String title;
    public long createTime;
    public NotificationFollowMsg followMsg;
    public LikeNotification likeMsg;

    @Override
    public NotificationItem parsePb(Object... objects) {
        return parseItem(objects);
    }

    @Override
    public ArrayList<NotificationItem> parsePbArray(Object... objects) {
        return null;
    }

    /**
     * Fills this instance in place and returns it. Returns null for no arguments or for a first
     * argument of another type.
     */
    public NotificationItem parseItem(Object... obj) {
        if (obj == null || obj.length <= 0) {
            return null;
        }
        if (obj[0] instanceof ImGameNotification.Notification) {
            ImGameNotification.Notification notification = (ImGameNotification.Notification) obj[0];
            seqId = notification.seqId;
            if (notification.fromUser != null) {
                fromUid = notification.fromUser.uid;
            }
            if (notification.toUser != null) {
                toUid = notification.toUser.uid;
            }
            notificationType = notification.notificationType;
            title = notification.title;
            // Payload decoding depends on notificationType having been read above. A type other
            // than 0 or 1, such as 2, leaves both followMsg and likeMsg null.
            if (notification.content != null) {
                try {
                    // 0: follow, 1: like
                    if (notificationType == 0) {
                        // The decoded message is handed over as the single vararg, so it passes
                        // parseFromPb's instanceof check.
                        followMsg = new NotificationFollowMsg().parseFromPb(ImGameNotification.NotificationFollowMsg.parseFrom(notification.content));
                    } else if (notificationType == 1) {
                        likeMsg = new LikeNotification().parseLike(ImGameNotification.NotificationLikeMsg.parseFrom(notification.content));
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                }
            }
            createTime = notification.createTime;
        } else {
            return null;
        }
        return this;
    }

    @Override
    public String toString() {
        return "NotificationItem{" +
                "seqId=" + seqId +
                ", fromUser=" + fromUid +
                ", toUser=" + toUid +
                ", notificationType=" + notificationType +
                ", title='" + title + '\'' +
                ", createTime=" + createTime +
                ", followMsg=" + followMsg +
                ", likeMsg=" + likeMsg +
                '}';
    }
}
