package com.kwai.sogame.combus.push;

import android.app.PendingIntent;

/**
 * A push to show in the notification bar: its notification id and sequence number (a repeated
 * sequence number is dropped), the bar text and title, the image url (body), the app icon badge
 * count and the intent its tap opens.
 */
public class PushMessage {

    private final int notificationId;
    private final long seqId;
    private final String barImage;
    private final String title;
    private final String body;
    private final int badge;
    private final PendingIntent pendingIntent;

    public PushMessage(int notificationId, long seqId, String barImage, String title, String body,
                       int badge, PendingIntent pendingIntent) {
        this.notificationId = notificationId;
        this.seqId = seqId;
        this.barImage = barImage;
        this.title = title;
        this.body = body;
        this.badge = badge;
        this.pendingIntent = pendingIntent;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public long getSeqId() {
        return seqId;
    }

    public String getBarImage() {
        return barImage;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public int getBadge() {
        return badge;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
