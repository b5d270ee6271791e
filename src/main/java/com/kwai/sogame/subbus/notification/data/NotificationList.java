/*
 * Converts a notification list response into its paging values and a list of wrappers, one per
 * notification. Each wrapper holds an item built by NotificationItem.parseItem, and its profile is
 * left null here.
 */
package com.kwai.sogame.subbus.notification.data;

import com.kuaishou.im.game.nano.ImGameNotification;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class NotificationList implements PbParser {
    public long nextOffset;
    public long separateTimeLine;
    public List<NotificationWrapper> items;

    @Override
    public Object parsePb(Object[] objects) {
        return parseList(objects);
    }

    @Override
    public ArrayList<NotificationList> parsePbArray(Object... objects) {
        return null;
    }

    /**
     * Returns null for no arguments or for a first argument that is not a list response. items
     * stays null when the response has no notifications array, and becomes an empty list when the
     * array is empty.
     */
    public NotificationList parseList(Object... obj) {
        if (obj == null || obj.length <= 0) {
            return null;
        }
        if (obj[0] instanceof ImGameNotification.NotificationListResponse) {
            ImGameNotification.NotificationListResponse resp = (ImGameNotification.NotificationListResponse) obj[0];
            nextOffset = resp.nextOffset;
            separateTimeLine = resp.separateTimeLine;
            if (resp.notifications != null) {
                items = new ArrayList<>();
                // Keeps the response order. A notification that parseItem rejects, such as a null
                // element, still adds a wrapper, and that wrapper's item is null.
                for (ImGameNotification.Notification notification : resp.notifications) {
                    NotificationItem notificationItem = new NotificationItem().parseItem(notification);
                    NotificationWrapper wrapper = new NotificationWrapper(notificationItem);
                    items.add(wrapper);
                }
            }
        } else {
            return null;
        }
        return this;
    }
}
