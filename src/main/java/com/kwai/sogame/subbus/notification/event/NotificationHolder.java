/*
 * Wraps one NotificationStatus as an event object; NotificationPushManager posts it on the event
 * bus after decoding a push packet.
 */
package com.kwai.sogame.subbus.notification.event;

import com.kwai.sogame.subbus.notification.data.NotificationStatus;

public class NotificationHolder {

    public NotificationHolder(NotificationStatus notification) {
        this.notification = notification;
    }

    private NotificationStatus notification;

    public NotificationStatus getNotification() {
        return notification;
    }
}
