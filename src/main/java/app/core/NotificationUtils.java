/*
 * Static helpers over Android's NotificationManager. They post notifications with or without a
 * large image, play a sound or vibration with no notification, cancel notifications, check whether
 * the app may post them, and open the system notification settings. The posting paths share one
 * shape. Each builds with NotificationCompat, sets flags to auto-cancel, posts under the given id
 * when the manager exists and returns the Notification, so callers such as the badge refresh can
 * use it. The enabled checks reach non-public platform methods by reflection and report false when
 * reflection fails.
 */
package app.core;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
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

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.IconBadgerManager;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationUtils {
    private static final String TAG = "NotificationUtils";

    /**
     * Always asks for the default sound and vibration, unlike the variants that take sound and
     * vibrate options.
     */
    public static Notification showNotification(int id, CharSequence title, CharSequence text, PendingIntent pendingIntent) {
        Context context = AppContext.getContext();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.mipmap.notification)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        Notification notification = builder.build();
        // The assignment replaces every flag the builder set with only FLAG_AUTO_CANCEL.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        if (notificationManager != null) {
            notificationManager.notify(id, notification);
        }
        // The notification is returned even when no manager was available and nothing was posted.
        return notification;
    }

    /**
     * 弹出一个带有选项的通知
     */
    @Deprecated
    public static Notification showNotificationWithOptions(int id, CharSequence title, CharSequence text, PendingIntent pendingIntent,
                                                           boolean enableSound, boolean enableVibrate) {
        // A null bitmap means the notification carries no large icon.
        return buildNotificationWithBitmap(id, title, text, pendingIntent, null, enableSound, enableVibrate);
    }

    public static void showNotificationWithImage(PushMessage pushObj, boolean enableSound, boolean enableVibrate) {
        // If the bar image fails to load, the same content is posted without an image. Both paths
        // post under the message's own notification id and refresh the badge with the message's
        // badge value.
        FrescoImageWorker.loadBitmap(pushObj.getBarImage(), new FrescoImageWorker.BitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                Notification notification = buildNotificationWithBitmap(pushObj.getNotificationId(), pushObj.getTitle(),
                        pushObj.getBody(), pushObj.getPendingIntent(), bitmap, enableSound, enableVibrate);

                IconBadgerManager.getInstance().refreshBadge(pushObj.getBadge(), notification);
            }

            @Override
            public void onFailure() {
                Notification notification = showNotificationWithOptions(pushObj.getNotificationId(), pushObj.getTitle(),
                        pushObj.getBody(), pushObj.getPendingIntent(), enableSound, enableVibrate);

                IconBadgerManager.getInstance().refreshBadge(pushObj.getBadge(), notification);
            }
        });
    }

    /**
     * Posting reuses the given id, so a later call with the same id replaces this notification
     * instead of adding another.
     */
    private static Notification buildNotificationWithBitmap(int id, CharSequence title, CharSequence text, PendingIntent pendingIntent,
                                                            Bitmap bitmap, boolean enableSound, boolean enableVibrate) {
        Context context = AppContext.getContext();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.mipmap.notification)
                .setAutoCancel(true)
                .setLargeIcon(bitmap)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);

        // When both sound and vibrate are false, no defaults are set and the notification posts
        // without them.
        applyDefaults(builder, enableSound, enableVibrate);

        Notification notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        if (notificationManager != null) {
            notificationManager.notify(id, notification);
        }
        return notification;
    }

    /**
     * Posts nothing. Each enabled channel fires on its own, so sound only, vibration only, both or
     * neither are possible.
     */
    public static void notifyWithAlert(boolean enableSound, boolean enableVibrate) {
        if (enableSound) {
            playDefaultRingtone();
        }
        if (enableVibrate) {
            vibrate();
        }
    }

    private static void playDefaultRingtone() {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        MediaPlayerController.getInstance().playUri(uri, false);
    }

    private static void vibrate() {
        Context context = AppContext.getContext();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // By the Vibrator pattern rules, the first entry is a delay and the rest alternate on
            // and off in milliseconds: wait 100, buzz 250, pause 150, buzz 350. The -1 means the
            // pattern does not repeat.
            vibrator.vibrate(new long[]{100, 250, 150, 350}, -1);
        }
    }

    /**
     * With neither option set, setDefaults is never called.
     */
    private static void applyDefaults(NotificationCompat.Builder builder, boolean enableSound, boolean enableVibrate) {
        if (enableSound && enableVibrate) {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        } else if (enableSound) {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        } else if (enableVibrate) {
            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        }
    }

    public static void cancelNotification(int id) {
        Context context = AppContext.getContext();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            try {
                // A SecurityException from the platform is logged and swallowed, so callers never
                // see it.
                notificationManager.cancel(id);
            } catch (SecurityException e) {
                Logger.log(e);
            }
        }
    }

    public static void cancelAllNotifications() {
        Context context = AppContext.getContext();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            try {
                // Catches any exception, wider than cancelNotification's SecurityException-only
                // catch.
                notificationManager.cancelAll();
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
    }

    /*
     * 通过反射获取通知开关状态
     */
    public static boolean areNotificationsEnabled(Context context) {
        // Android O and later use the notification service check, and older versions use the
        // AppOps check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return isNotificationEnabledFromService(context);
        } else {
            return isNotificationEnabledByAppOps(context);
        }
    }

    /**
     * Member names looked up by reflection on AppOpsManager.
     */
    private static final String CHECK_OP_NO_THROW_METHOD = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION_NAME = "OP_POST_NOTIFICATION";

    public static boolean isNotificationEnabledByAppOps(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClazz = null;

        try {
            appOpsClazz = Class.forName(AppOpsManager.class.getName());

            Method checkOpNoThrowMethod = appOpsClazz.getMethod(CHECK_OP_NO_THROW_METHOD,
                    Integer.TYPE, Integer.TYPE, String.class);
            // OP_POST_NOTIFICATION is a static field, so Field.get ignores its argument.
            Field opPostNotificationValue = appOpsClazz.getDeclaredField(OP_POST_NOTIFICATION_NAME);

            int value = (int) opPostNotificationValue.get(Integer.class);
            // True only when checkOpNoThrow returns MODE_ALLOWED. Any other mode counts as
            // disabled.
            return ((int) checkOpNoThrowMethod.invoke(appOpsManager, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            Logger.log(TAG, e);
        } catch (NoSuchMethodException e) {
            Logger.log(TAG, e);
        } catch (NoSuchFieldException e) {
            Logger.log(TAG, e);
        } catch (InvocationTargetException e) {
            Logger.log(TAG, e);
        } catch (IllegalAccessException e) {
            Logger.log(TAG, e);
        }
        return false;
    }

    public static boolean isNotificationEnabledFromService(Context context) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Object service;
            // getDeclaredMethod finds only methods declared on the manager's exact runtime class.
            // setAccessible is needed because getService is not public.
            Method getService = manager.getClass().getDeclaredMethod("getService");
            getService.setAccessible(true);
            service = getService.invoke(manager);

            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Method areNotificationsEnabled = service.getClass().getDeclaredMethod(
                    "areNotificationsEnabledForPackage", String.class, Integer.TYPE);
            areNotificationsEnabled.setAccessible(true);
            // Returns the service's answer for this package and uid. Any exception on the way is
            // logged and read as disabled.
            return (boolean) areNotificationsEnabled.invoke(service, pkg, uid);
        } catch (Exception e) {
            Logger.log(TAG, e);
            return false;
        }
    }

    /**
     * Intents with different URLs differ in data, so they get distinct PendingIntents. A repeated
     * URL with request code 0 returns the existing PendingIntent, updated through
     * FLAG_UPDATE_CURRENT.
     */
    public static PendingIntent createPendingIntent(Context context, String openUrl) {
        if (TextUtils.isEmpty(openUrl)) {
            return null;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(openUrl));
        intent.setPackage(AppContext.getContext().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void openNotificationSettings(Activity activity) {
        ApplicationInfo appInfo = activity.getApplicationInfo();
        String pkg = activity.getApplicationContext().getPackageName();
        PackageManager packageManager = activity.getPackageManager();
        int uid = appInfo.uid;
        try {
            // Android 5.0 and later take this branch first, so the KITKAT check is reached only on
            // API 19. API 20 and anything below 19 get the general settings screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // The package and uid go under both the platform extra keys and the "app_package"
                // and "app_uid" keys.
                intent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
                intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                // Every branch, including the fallback, uses the same request code, so one result
                // check covers them all.
                activity.startActivityForResult(intent, 8014);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + AppContext.getContext().getPackageName()));
                activity.startActivityForResult(intent, 8014);
            } else {
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 8014);
            }
        } catch (Exception e) {
            // If the settings screen fails to open, general settings are tried when an activity
            // resolves for them, otherwise a toast is shown. The exception is logged either way.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            if (packageManager != null && packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                activity.startActivityForResult(intent, 8014);
            } else {
                AppUtils.showToast(R.string.notification_open_toast);
            }
            Logger.log(TAG, e);
        }
    }
}
