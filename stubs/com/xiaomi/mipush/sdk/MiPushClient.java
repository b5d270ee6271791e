package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.io.Serializable;
import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi push client (the push SDK is not served and its push service is not
 * rebuilt). As the SDK does once its service has answered, each call hands its result to the app's
 * receivers (the PushMessageReceiver subclasses that the app's manifest declares) as a command
 * message: "register" with the registration id of this install, "unregister", "subscribe-topic"
 * and "unsubscibe-topic" with the topic, all with result code 0. No push server sends messages here;
 * a message reaches the receivers in the same form (PushMessageReceiver.EXTRA_TYPE and EXTRA_MESSAGE).
 * The local notification type (0 none, 1 sound, 2 vibrate, 3 both) is kept for the next push.
 */
public class MiPushClient {

    private static volatile int localNotificationType = 3;
    private static volatile String regId;

    public static void clearNotification(Context context) {
    }

    public static void setLocalNotificationType(Context context, int notifyType) {
        localNotificationType = notifyType;
    }

    public static void registerPush(Context context, String appId, String appKey) {
        if (regId == null) {
            regId = UUID.randomUUID().toString();
        }
        command(context, "register", regId);
    }

    public static void unregisterPush(Context context) {
        regId = null;
        command(context, "unregister", null);
    }

    public static void subscribe(Context context, String topic, String category) {
        command(context, "subscribe-topic", topic);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        command(context, "unsubscibe-topic", topic);
    }

    private static void command(Context context, String command, String argument) {
        MiPushCommandMessage message = new MiPushCommandMessage(command,
                argument == null ? null : Collections.singletonList(argument), 0);
        deliver(context, PushMessageReceiver.TYPE_REGISTER.equals(command) ? PushMessageReceiver.TYPE_REGISTER
                : PushMessageReceiver.TYPE_COMMAND, message);
    }

    /** Hands a message to each of the app's receivers, as the SDK's service does. */
    static void deliver(Context context, String type, Serializable message) {
        try {
            ActivityInfo[] receivers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
            for (ActivityInfo receiver : receivers == null ? new ActivityInfo[0] : receivers) {
                if (PushMessageReceiver.class.isAssignableFrom(Class.forName(receiver.name))) {
                    context.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setClassName(context, receiver.name)
                            .putExtra(PushMessageReceiver.EXTRA_TYPE, type)
                            .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
