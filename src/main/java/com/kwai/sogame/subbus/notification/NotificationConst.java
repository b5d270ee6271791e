/*
 * Command names for notification list, status and delete requests and notification pushes.
 */
package com.kwai.sogame.subbus.notification;

public class NotificationConst {
    public interface Cmd {
        String LIST_REQUEST = "Notification.List";
        String NOTIFICATION_PUSH = "Push.Notification";
        String NOTIFICATION_STATUS = "Notification.Status";
        String NOTIFICATION_DELETE = "Notification.Delete";
    }
}
