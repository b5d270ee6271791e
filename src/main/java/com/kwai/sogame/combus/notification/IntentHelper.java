/*
 * Posts system notifications, plays alert sound and vibration on their own, checks whether the app
 * may post notifications, and builds click and settings intents. Every method is static. On API 26
 * and above, createNotificationChannels must have run before posting, because the builders name
 * either the normal channel or the mute channel. NotificationHelper's constructor calls it. The
 * image variants hand a FrescoImageWorker callback that later posts through
 * showNotificationWithBitmap, so the notification appears only after the bitmap load ends.
 */
package com.kwai.sogame.combus.notification;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.audio.SoundManager;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.push.PushMessage;
import com.kwai.sogame.combus.util.ToastUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通知栏消息
 *
 */
public class IntentHelper {
    /**
     * Runs only on API 26 and above, and creates only the channels that are missing, so repeated
     * calls are harmless. An existing channel keeps its settings: the app cannot change a
     * channel's importance or sound after creation. Both channels share one visible name. The
     * second channel is quieter and has sound and vibration removed, and applyAlertDefaults
     * selects it when both alerts are off.
     */
    protected static void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= 26) {
            Context context = AppContext.getContext();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel("sogame_notification_channel") == null) {
                NotificationChannel notificationChannel = new NotificationChannel("sogame_notification_channel",
                        context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(notificationChannel);
            }

            if (manager.getNotificationChannel("sogame_mute_notification_channel") == null) {
                NotificationChannel notificationChannel = new NotificationChannel("sogame_mute_notification_channel",
                        context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(false);
                manager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * 展示消息
     */
    public static Notification showNotification(int noticeId, CharSequence title, CharSequence body, PendingIntent pendingIntent) {
        // Always asks for default sound and vibration on the normal channel, with no large icon.
        // On API 26 and above, the channel's own settings govern the alert instead of setDefaults
        // and setPriority.
        Context context = AppContext.getContext();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.notification)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setChannelId("sogame_notification_channel")
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);

        Notification notification = builder.build();
        // This is a plain assignment, not a bitwise OR, so any other flag the builder set is
        // dropped and only auto-cancel remains.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // When no NotificationManager is available, nothing is posted, but the built Notification
        // is still returned. PushMessageCallback uses that return value for its badge refresh.
        if (nm != null) {
            nm.notify(noticeId, notification);
        }
        return notification;
    }

    @Deprecated
    public static Notification showNotificationWithoutIcon(int noticeId, CharSequence title, CharSequence body, PendingIntent pendingIntent, boolean sound, boolean vibrate) {
        // A null bitmap means no large icon. The sound and vibrate handling is the same as in the
        // bitmap path.
        return showNotificationWithBitmap(noticeId, title, body, pendingIntent, null, sound, vibrate);
    }

    public static void showPushNotification(PushMessage pushMessage, boolean sound, boolean vibrate) {
        // Returns before anything is shown. PushMessageCallback posts the notification when the
        // image loads, or when the load fails.
        FrescoImageWorker.loadBitmap(pushMessage.getBarImage(), new PushMessageCallback(pushMessage, sound, vibrate));
    }

    public static void showIconNotification(int noticeId, CharSequence title, CharSequence body, String icon, PendingIntent pendingIntent, boolean sound, boolean vibrate) {
        FrescoImageWorker.loadBitmap(icon, new RawNotificationCallback(noticeId, title, body, pendingIntent, sound, vibrate));
    }

    /**
     * Starts on the normal channel and lets applyAlertDefaults pick the alert. For example,
     * sound=false and vibrate=true gives DEFAULT_VIBRATE on the normal channel.
     */
    static Notification showNotificationWithBitmap(int noticeId, CharSequence title, CharSequence body, PendingIntent pendingIntent, Bitmap bitmap, boolean sound, boolean vibrate) {
        Context context = AppContext.getContext();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.notification)
                .setAutoCancel(true)
                .setLargeIcon(bitmap)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setChannelId("sogame_notification_channel")
                .setContentIntent(pendingIntent);

        // Must follow setChannelId above, so that the switch to the mute channel for a silent
        // notification is not overwritten.
        applyAlertDefaults(builder, sound, vibrate);

        Notification notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        if (nm != null) {
            nm.notify(noticeId, notification);
        }

        return notification;
    }

    /**
     * Alerts without posting any notification. NotificationHelper uses this when a new
     * conversation arrives.
     */
    public static void playSoundAndVibrate(boolean sound, boolean vibrate) {
        if (sound) {
            playNotificationSound();
        }
        if (vibrate) {
            vibrate();
        }
    }

    private static void playNotificationSound() {
        Uri notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        SoundManager.getInstance().getPlayer().play(notificationSoundUri, false);
    }

    private static void vibrate() {
        Vibrator vibrator = (Vibrator) AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Per the Vibrator pattern format, this waits 100 ms, vibrates 250, pauses 150,
            // vibrates 350, and plays once because the repeat index is -1.
            vibrator.vibrate(new long[]{100, 250, 150, 350}, -1);
        }
    }

    /**
     * When both flags are false, no defaults are set, so the builder adds no sound or vibration
     * below API 26. On 26 and above, the mute channel keeps the notification silent.
     */
    private static void applyAlertDefaults(NotificationCompat.Builder builder, boolean sound, boolean vibrate) {
        if (sound && vibrate) {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        } else if (sound) {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        } else if (vibrate) {
            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        } else {
            builder.setChannelId("sogame_mute_notification_channel");
        }
    }

    public static void cancelNotification(int noticeId) {
        NotificationManager nm = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            try {
                // A SecurityException is logged rather than thrown, so callers never see it.
                nm.cancel(noticeId);
            } catch (SecurityException e) {
                Logger.log(e);
            }
        }
    }

    public static void cancelAllNotifications() {
        NotificationManager nm = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            try {
                // Any exception is logged by its message only, and the call returns normally.
                nm.cancelAll();
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
    }

    /**
     * 是否包含通知权限
     */
    public static boolean isNotificationEnabled(Context context) {
        // Splits at API 26 because the two checks use different internal calls. Both checks answer
        // false on any reflection failure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return isNotificationEnabledForO(context);
        } else {
            return isNotificationEnabledBelowO(context);
        }
    }

    /**
     * 检查通知是否可以显示出来
     */
    public static boolean isNotificationEnabledBelowO(Context context) {
        // Reads AppOpsManager's internal OP_POST_NOTIFICATION code and calls checkOpNoThrow
        // through reflection. A result of 0 (MODE_ALLOWED) means allowed. Only the five reflection
        // exceptions listed are caught and turned into false; other runtime exceptions propagate.
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());

            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // The field is static, so Field.get ignores its argument.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(manager, value, uid, pkg) == 0);
        } catch (ClassNotFoundException e) {
            Logger.warn("NotificationUtils", e);
        } catch (NoSuchMethodException e) {
            Logger.warn("NotificationUtils", e);
        } catch (NoSuchFieldException e) {
            Logger.warn("NotificationUtils", e);
        } catch (InvocationTargetException e) {
            Logger.warn("NotificationUtils", e);
        } catch (IllegalAccessException e) {
            Logger.warn("NotificationUtils", e);
        }
        return false;
    }

    /**
     * 8.0及以上检测通知是否可用
     */
    public static boolean isNotificationEnabledForO(Context context) {
        // Reaches the notification service object through NotificationManager's non-public
        // getService method, then calls areNotificationsEnabledForPackage(pkg, uid) on it. Any
        // exception, including the platform refusing access to these internal methods, is logged
        // and reported as disabled.
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Method method = manager.getClass().getDeclaredMethod("getService");
            method.setAccessible(true);
            Object invocationTargetService = method.invoke(manager);

            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Method packageMethod = invocationTargetService.getClass().getDeclaredMethod(
                    "areNotificationsEnabledForPackage",
                    String.class,
                    int.class
            );
            packageMethod.setAccessible(true);
            return (boolean) packageMethod.invoke(invocationTargetService,
                    pkg,
                    uid);
        } catch (Exception e) {
            Logger.warn("NotificationUtils", e);
        }
        return false;
    }

    /**
     * Returns null for a null or empty click, so the caller must accept a notification without a
     * click action. setPackage limits resolution to this app's activities. Data is part of intent
     * matching, so calls with the same URI reuse one PendingIntent, refreshed by
     * FLAG_UPDATE_CURRENT. Different URIs get separate PendingIntents.
     */
    public static PendingIntent createClickPendingIntent(Context context, String click) {
        if (TextUtils.isEmpty(click)) {
            return null;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(click));
        intent.setPackage(AppContext.getContext().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void openNotificationSettings(Context context) {
        // A context that is not an Activity cannot receive a result, so the call does nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        ApplicationInfo appInfo = activity.getApplicationInfo();
        String pkg = activity.getApplicationContext().getPackageName();
        PackageManager pm = activity.getPackageManager();
        int uid = appInfo.uid;

        try {
            // android 5.0及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
                intent.putExtra("android.provider.extra.CHANNEL_ID", "sogame_notification_channel");
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                activity.startActivityForResult(intent, 8014);
            } else if (Build.VERSION.SDK_INT == 19) {
                Intent localIntent = new Intent();
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                localIntent.setData(Uri.parse("package:" + AppContext.getContext().getPackageName()));
                activity.startActivityForResult(localIntent, 8014);
            } else {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                activity.startActivityForResult(intent, 8014);
            }
        } catch (Exception e) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            if (pm != null) {
                if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    activity.startActivityForResult(intent, 8014);
                } else {
                    ToastUtils.showToast(R.string.notification_open_toast);
                }
            } else {
                ToastUtils.showToast(R.string.notification_open_toast);
            }
            Logger.warn("NotificationUtils", e);
        }
    }
}
