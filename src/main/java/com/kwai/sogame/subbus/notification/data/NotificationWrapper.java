/*
 * Pairs a parsed notification item with a ProfileCore. The constructor that takes only the item
 * leaves profile null.
 */
package com.kwai.sogame.subbus.notification.data;

import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

public class NotificationWrapper {
    public NotificationItem item;
    public ProfileCore profile;

    public NotificationWrapper() {
    }

    public NotificationWrapper(NotificationItem item) {
        this.item = item;
    }
}
