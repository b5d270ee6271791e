/*
 * Holds the command name strings for notification list, status, delete and push messages.
 */
package com.kwai.sogame.subbus.notification;

public class NotificationProtocol {
    public interface Commands {
        // Notification.List
        String LIST_COMMAND = "Notification.List";

        String STATUS_COMMAND = "Notification.Status";

        String PUSH_COMMAND = "Push.Notification";

        String DELETE_COMMAND = "Notification.Delete";
    }
}
