/*
 * Carries a NotificationStatus that is fixed at construction and can only be read afterwards,
 * since there is no setter.
 */
package com.kwai.sogame.subbus.notification.event;

import com.kwai.sogame.subbus.notification.data.NotificationStatus;

public class NotificationStatusEvent {
    private NotificationStatus notificationStatus;

    public NotificationStatusEvent(NotificationStatus notificationStatus){
        this.notificationStatus = notificationStatus;
    }

    public NotificationStatus getNotificationStatus() {
        return notificationStatus;
    }
}
