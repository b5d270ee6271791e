package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push client (the push SDK is not served and its service is not rebuilt).
 * This build receives no Xiaomi pushes, so there are no push notifications of its own to clear;
 * the local notification type (0 none, 1 sound, 2 vibrate, 3 both) is kept for the next push.
 */
public class MiPushClient {

    private static volatile int localNotificationType = 3;

    public static void clearNotification(Context context) {
    }

    public static void setLocalNotificationType(Context context, int notifyType) {
        localNotificationType = notifyType;
    }
}
