/*
 * Pairs a notification with the profile of its sender, which loadProfile fills in through
 * RelationUtils once the item is set.
 */
package com.kwai.sogame.subbus.notification.data;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

public class NotificationProfileItem {

    public ProfileCore profile;
    public NotificationItem item;

    public NotificationProfileItem() {
    }

    public NotificationProfileItem(NotificationItem item) {
        this.item = item;
    }

    public void loadProfile() {
        // Without an item, profile keeps its current value.
        if (item != null) {
            profile = RelationUtils.findProfileCore(item.fromUid, true, true);
        }
    }
}
