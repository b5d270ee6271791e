/*
 * Builds, posts and cancels system notifications, and checks whether the app may post them. Most
 * posting paths end in showNotifyWithImage, which chooses between a default channel and a silent
 * channel from the sound and vibrate flags. The push and URL variants first fetch a large-icon
 * bitmap through Fresco and fall back to an image-free post if that fails. Channels are created by
 * createNotificationChannel, which NotificationManager calls when its singleton is built. Separate
 * helpers play a sound or vibration with no notification, read the notification permission through
 * reflection, and open the system notification settings screen.
 */
package com.kwai.sogame.combus.notification;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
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
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.IconBadgerManager;
import com.kwai.sogame.combus.audio.MyMediaPlayer;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.thirdpush.ThirdPushMessage;
import com.kwai.sogame.combus.utils.BizUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationUtils {

    private static final String TAG = "NotificationUtils";

    public static final int REQUEST_SETTING_NOTIFICATION = 100;

    /**
     * These names are looked up by reflection in isEnableV19, so they must match AppOpsManager's
     * member names exactly or the check returns false.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    /**
     * Both channels use the same user-visible name; only their ids, importance and sound settings
     * differ.
     */
    private static final String DEFAULT_CHANNEL_ID = "sogame_notification_channel";
    private static final String MUTE_CHANNEL_ID = "sogame_mute_notification_channel";

    protected static void createNotificationChannel() {
        // On Android 8.0 and later the channel, not setDefaults, decides sound and vibration, so a
        // second low-importance channel with both turned off is what makes a silent notification
        // possible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context app = GlobalData.app();
            android.app.NotificationManager notificationManager = (android.app.NotificationManager) app
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // A channel that already exists is left unchanged, so editing its importance or sound
            // here does not affect installs where it is already present.
            NotificationChannel channel = notificationManager.getNotificationChannel(DEFAULT_CHANNEL_ID);
            if (channel == null) {
                channel = new NotificationChannel(DEFAULT_CHANNEL_ID, app.getString(R.string.notification_channel_name),
                        android.app.NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
            channel = notificationManager.getNotificationChannel(MUTE_CHANNEL_ID);
            if (channel == null) {
                channel = new NotificationChannel(MUTE_CHANNEL_ID, app.getString(R.string.notification_channel_name),
                        android.app.NotificationManager.IMPORTANCE_LOW);
                channel.setSound(null, null);
                channel.enableVibration(false);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Always requests the default sound and vibration on the default channel, ignoring user
     * settings; the upgrade notices use it.
     */
    public static Notification showNotify(int id, @Nullable CharSequence title, CharSequence content, PendingIntent
            intent) {
        Context context = GlobalData.app();

        android.app.NotificationManager notificationManager =
                (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title).setContentText(content).setSmallIcon(R.mipmap.notification)
                .setAutoCancel(true).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(intent).setChannelId(DEFAULT_CHANNEL_ID)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        Notification notification = builder.build();
        // The assignment replaces the whole flags field, leaving only auto-cancel.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        if (notificationManager != null) {
            notificationManager.notify(id, notification);
        }
        return notification;
    }

    /**
     * Posts without an image while still honouring the sound and vibrate flags, by passing a null
     * large icon.
     */
    @Deprecated
    public static Notification showNotify(int id, @Nullable CharSequence title, CharSequence content, PendingIntent
            intent,
                                          boolean sound, boolean vibrate) {
        return showNotifyWithImage(id, title, content, intent, null, sound, vibrate);
    }

    /**
     * Each callback posts the notification, and both hand the result to IconBadgerManager with the
     * message's push badge; a failed image load simply posts without a large icon.
     */
    public static void showNotify(final ThirdPushMessage message, final boolean sound, final boolean vibrate) {
        FrescoImageWorker.GetBitmapCallBack callBack = new FrescoImageWorker.GetBitmapCallBack() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                Notification notification = showNotifyWithImage(message.getNotificationId(), message.getTitle(),
                        message.getDescription(), message.getPendingIntent(), bitmap, sound, vibrate);
                IconBadgerManager.getInstance().refreshUnreadCountOnNotification(message.getPushBadge(), notification);
            }

            @Override
            public void onFail() {
                Notification notification = showNotify(message.getNotificationId(), message.getTitle(),
                        message.getDescription(), message.getPendingIntent(), sound, vibrate);
                IconBadgerManager.getInstance().refreshUnreadCountOnNotification(message.getPushBadge(), notification);
            }
        };

        FrescoImageWorker.getBitmapCallBackUIThread(message.getImageUrl(), callBack);
    }

    /**
     * Uses the same fetch-then-post flow for a local notification with an image URL, but does not
     * touch the badge.
     */
    public static void showNotify(final int id, @Nullable final CharSequence title, final CharSequence content,
                                  String url, final PendingIntent intent, final boolean sound, final boolean vibrate) {
        FrescoImageWorker.GetBitmapCallBack callBack = new FrescoImageWorker.GetBitmapCallBack() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                showNotifyWithImage(id, title, content, intent, bitmap, sound, vibrate);
            }

            @Override
            public void onFail() {
                showNotify(id, title, content, intent, sound, vibrate);
            }
        };

        FrescoImageWorker.getBitmapCallBackUIThread(url, callBack);
    }

    /**
     * Acts as the central builder; setSoundAndVibrate may move the notification to the mute
     * channel, so it must run after setChannelId has set the default channel.
     */
    static Notification showNotifyWithImage(final int id, @Nullable final CharSequence title, final CharSequence
            content, final PendingIntent intent, Bitmap bitmap, boolean sound, boolean vibrate) {
        Context app = GlobalData.app();
        final android.app.NotificationManager notificationManager =
                (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(app);
        builder.setContentTitle(title).setContentText(content).setSmallIcon(R.mipmap.notification)
                .setAutoCancel(true).setLargeIcon(bitmap).setWhen(System.currentTimeMillis()).setPriority(Notification
                .PRIORITY_HIGH).setChannelId(DEFAULT_CHANNEL_ID)
                .setContentIntent(intent);
        setSoundAndVibrate(builder, sound, vibrate);

        Notification notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        if (notificationManager != null) {
            notificationManager.notify(id, notification);
        }
        return notification;
    }

    /**
     * Gives feedback for a message without posting anything to the status bar, handling each flag
     * on its own.
     */
    public static void showInvisibleNotify(boolean sound, boolean vibrate) {
        if (sound) {
            playInvisibleNotificationSound();
        }
        if (vibrate) {
            vibrateInvisibleNotification();
        }
    }

    private static void playInvisibleNotificationSound() {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Plays the system default notification sound through the app's common player rather than
        // through a Ringtone.
        MyMediaPlayer.getInstance().getCommonPlayer().play(uri, false);
    }

    private static void vibrateInvisibleNotification() {
        Vibrator vibrator = (Vibrator) GlobalData.app().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // The pattern waits 100 ms, vibrates for 250 ms, pauses 150 ms and vibrates for 350
            // ms, 850 ms in all; -1 means it does not repeat.
            vibrator.vibrate(new long[]{100, 250, 150, 350}, -1);
        }
    }

    /**
     * Example: sound true and vibrate false sets only DEFAULT_SOUND on the default channel. Both
     * false sets no defaults and switches to MUTE_CHANNEL_ID, which on older systems simply posts
     * without sound or vibration.
     */
    private static void setSoundAndVibrate(final NotificationCompat.Builder builder, final boolean sound, final boolean
            vibrate) {
        int defaults;
        if (sound && vibrate) {
            defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            builder.setDefaults(defaults);
        } else if (sound) {
            defaults = Notification.DEFAULT_SOUND;
            builder.setDefaults(defaults);
        } else if (vibrate) {
            defaults = Notification.DEFAULT_VIBRATE;
            builder.setDefaults(defaults);
        } else {
            builder.setChannelId(MUTE_CHANNEL_ID);
        }
    }

    public static void cancelNotify(int id) {
        android.app.NotificationManager notificationManager = (android.app.NotificationManager) GlobalData.app()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            try {
                // A SecurityException is logged rather than thrown, so callers need not guard the
                // cancel.
                notificationManager.cancel(id);
            } catch (SecurityException e) {
                MyLog.e(e);
            }
        }
    }

    public static void cancelAllNotify() {
        android.app.NotificationManager notificationManager = (android.app.NotificationManager) GlobalData.app()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            try {
                // Any exception is caught here, and only its message is logged.
                notificationManager.cancelAll();
            } catch (Exception e) {
                MyLog.e(e.getMessage());
            }
        }
    }

    /**
     * Picks the reflective check that fits the running API level; both checks return false when
     * reflection fails, so false can mean either disabled or unknown.
     */
    public static boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            return isEnableV26(context);
        } else {
            return isEnableV19(context);
        }
    }

    public static boolean isEnableV19(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE,
                    Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The op code is read from the static OP_POST_NOTIFICATION field; for a static field
            // the argument to get is ignored, so Integer.class has no effect.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; every other mode returned by the check gives
            // false.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (ClassNotFoundException e) {
            MyLog.e(TAG, e);
        } catch (NoSuchMethodException e) {
            MyLog.e(TAG, e);
        } catch (NoSuchFieldException e) {
            MyLog.e(TAG, e);
        } catch (InvocationTargetException e) {
            MyLog.e(TAG, e);
        } catch (IllegalAccessException e) {
            MyLog.e(TAG, e);
        }
        return false;
    }

    public static boolean isEnableV26(Context context) {
        try {
            android.app.NotificationManager mNotificationManager = (android.app.NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Gets the notification service object through a declared getService method with
            // access checks turned off, then asks it about this package and uid.
            Method sService = mNotificationManager.getClass().getDeclaredMethod("getService");
            sService.setAccessible(true);
            Object sINotificationManager = sService.invoke(mNotificationManager);

            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Method areNotificationsEnabledForPackage = sINotificationManager.getClass().getDeclaredMethod(
                    "areNotificationsEnabledForPackage", String.class, Integer.TYPE);
            areNotificationsEnabledForPackage.setAccessible(true);
            return (boolean) areNotificationsEnabledForPackage.invoke(sINotificationManager, pkg, uid);
        } catch (Exception e) {
            MyLog.e(TAG, e);
        }
        return false;
    }

    /**
     * Returns null for a null or empty url; otherwise it returns an activity intent limited to
     * this app's package, so only this app's components can handle the link.
     */
    public static PendingIntent getDefaultPendingIntent(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setPackage(GlobalData.app().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void gotoNotificationSetting(Context context) {
        // Needs an Activity because the settings screen is started for a result; any other context
        // does nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        String pkg = activity.getApplicationContext().getPackageName();
        PackageManager pm = activity.getPackageManager();
        int uid = applicationInfo.uid;
        Intent intent;
        try {
            // Example: API 26 takes the first branch, API 19 opens the app details page, and API
            // 20 or anything below 19 falls through to the general settings screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // The package is put under both the platform extra keys and the app_package and
                // app_uid keys, so a settings screen that reads either set of keys receives it.
                intent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
                intent.putExtra("android.provider.extra.CHANNEL_ID", DEFAULT_CHANNEL_ID);
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                // The result returns to the activity under request code 8014.
                activity.startActivityForResult(intent, 8014);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + GlobalData.app().getPackageName()));
                activity.startActivityForResult(intent, 8014);
            } else {
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 8014);
            }
        } catch (Exception e) {
            // If launching failed, general settings are tried only when some activity resolves
            // them; otherwise a long toast is shown instead.
            intent = new Intent(Settings.ACTION_SETTINGS);
            if (pm != null && pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                activity.startActivityForResult(intent, 8014);
            } else {
                BizUtils.showToastLong(R.string.notification_open_toast);
            }
            MyLog.e(TAG, e);
        }
    }
}
