/*
 * Builds one notification status summary from either a status response or a push message: avatar
 * URL, description, unread count and flag, and the latest notification item. Both sources fill the
 * same fields, only the push path sets pushTime, and isPush records which path ran last. Fields
 * are written in place, and the response path does not touch pushTime, so an instance reused after
 * a push keeps the earlier pushTime.
 */
package com.kwai.sogame.subbus.notification.data;

import com.kuaishou.im.game.nano.ImGameNotification;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class NotificationStatus implements IPBParse<NotificationStatus> {
    public static String HEAD_URL_KEY = "key_head_url";
    public static String HAS_UNREAD_KEY = "key_has_unread";
    public String headUrl;
    public String description;
    public int unreadCount;
    public boolean hasUnread = false;
    public NotificationItem item;
    public long pushTime;//push时间
    public boolean isPush = false;

    @Override
    public NotificationStatus parsePb(Object... objects) {
        return parseStatus(objects);
    }

    @Override
    public ArrayList<NotificationStatus> parsePbArray(Object... objects) {
        return null;
    }

    /**
     * Branches on the runtime type of the first argument. No arguments, or any type other than the
     * two protobufs, returns null.
     */
    public NotificationStatus parseStatus(Object... obj) {
        if (obj == null || obj.length <= 0) {
            return null;
        }
        if (obj[0] instanceof ImGameNotification.NotificationStatusResponse) {
            ImGameNotification.NotificationStatusResponse response = (ImGameNotification.NotificationStatusResponse) obj[0];
            if (response != null) {
                headUrl = response.headUrl;
                description = response.description;
                unreadCount = response.unreadCount;
                hasUnread = response.hasUnread;
                // parseItem returns null when the response carries no notification, so item may be
                // null here.
                item = new NotificationItem().parseItem(response.notification);
                // Set on each successful parse, so a reused instance always reflects the source it
                // parsed last.
                isPush = false;
            } else {
                return null;
            }
        } else if (obj[0] instanceof ImGameNotification.NotificationPush) {
            ImGameNotification.NotificationPush push = (ImGameNotification.NotificationPush) obj[0];
            if (push != null) {
                headUrl = push.headUrl;
                description = push.description;
                unreadCount = push.unreadCount;
                hasUnread = push.hasUnread;
                // Same item handling as the response branch: a push without a notification leaves
                // item null.
                item = new NotificationItem().parseItem(push.notification);
                pushTime = push.pushTime;
                isPush = true;
            } else {
                return null;
            }
        } else {
            return null;
        }
        return this;
    }

    @Override
    public String toString() {
        // pushTime and isPush are not part of this string.
        return "NotificationStatus{" +
                "headUrl='" + headUrl + '\'' +
                ", description='" + description + '\'' +
                ", unreadCount=" + unreadCount +
                ", hasUnread=" + hasUnread +
                ", notificationItem=" + item +
                '}';
    }
}
