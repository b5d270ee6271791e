/*
 * Holds one NotificationStatus given at construction; it has a getter but no setter.
 */
package app.core;

import com.kwai.sogame.subbus.notification.data.NotificationStatus;

public class NotificationStatusHolder {
    private NotificationStatus status ;

    public NotificationStatusHolder(NotificationStatus status) {
        this.status = status;
    }

    public NotificationStatus getStatus() {
        return status;
    }
}
