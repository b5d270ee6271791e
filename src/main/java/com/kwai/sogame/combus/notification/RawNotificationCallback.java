/*
 * Bitmap-load callback for plain icon notifications. It posts the stored title, body and click
 * intent, with the bitmap as large icon on success and without it on failure. The returned
 * Notification is not used, and no badge is touched.
 */
package com.kwai.sogame.combus.notification;

import android.app.PendingIntent;
import android.graphics.Bitmap;

import com.kwai.sogame.combus.fresco.FrescoImageWorker;

final class RawNotificationCallback implements FrescoImageWorker.BitmapCallback {

    final int notificationId;
    final CharSequence title;
    final CharSequence body;
    final PendingIntent pendingIntent;
    final boolean sound;
    final boolean vibrate;

    RawNotificationCallback(int notificationId, CharSequence title,
                            CharSequence body, PendingIntent pendingIntent,
                            boolean sound, boolean vibrate) {
        this.notificationId = notificationId;
        this.title = title;
        this.body = body;
        this.pendingIntent = pendingIntent;
        this.sound = sound;
        this.vibrate = vibrate;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        IntentHelper.showNotificationWithBitmap(notificationId, title, body, pendingIntent,
                bitmap, sound, vibrate);
    }

    @Override
    public void onFailure() {
        // A failed icon load still shows the notification, with the same alert choice.
        IntentHelper.showNotificationWithoutIcon(notificationId, title, body, pendingIntent,
                sound, vibrate);
    }
}
