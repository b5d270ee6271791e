/*
 * Bitmap-load callback for push notifications. Whether the image loads or not, it posts the push's
 * notification and then refreshes the app icon badge with the push's badge count and that
 * Notification. On success the bitmap becomes the large icon; on failure the notification has
 * none. The push and alert flags are fixed when the load starts.
 */
package com.kwai.sogame.combus.notification;

import android.app.Notification;
import android.graphics.Bitmap;

import com.kwai.sogame.combus.IconBadgerManager;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.push.PushMessage;

final class PushMessageCallback implements FrescoImageWorker.BitmapCallback {

    final PushMessage pushMessage;
    final boolean sound;
    final boolean vibrate;

    PushMessageCallback(PushMessage pushMessage, boolean sound, boolean vibrate) {
        this.pushMessage = pushMessage;
        this.sound = sound;
        this.vibrate = vibrate;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        Notification notification = IntentHelper.showNotificationWithBitmap(pushMessage.getNotificationId(),
                pushMessage.getTitle(), pushMessage.getBody(), pushMessage.getPendingIntent(), bitmap, sound, vibrate);
        // Runs even when no NotificationManager was available, because the helper still returns
        // the built Notification.
        IconBadgerManager.getInstance().refreshBadge(pushMessage.getBadge(), notification);
    }

    @Override
    public void onFailure() {
        Notification notification = IntentHelper.showNotificationWithoutIcon(pushMessage.getNotificationId(),
                pushMessage.getTitle(), pushMessage.getBody(), pushMessage.getPendingIntent(), sound, vibrate);
        // A failed image load still shows the text and updates the badge.
        IconBadgerManager.getInstance().refreshBadge(pushMessage.getBadge(), notification);
    }
}
