/*
 * Singleton that decides when push messages become system notifications and keeps the MiPush
 * client's alert type in step with the user's sound and vibration settings. showNotification skips
 * messages while the app is in the foreground and active. It then drops repeats through
 * shouldNotify's per-id sequence table and hands the rest to NotificationUtils on a short-task
 * thread. The constructor registers the instance with the event bus, so MarkerI events trigger a
 * sound or vibration alert with no visible notification. notifyType mirrors the last type passed
 * to setMiPushNotificationType.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseLongArray;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.SystemUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.greenrobot.eventbus.Subscribe;

/**
 * Notification: 通知
 */
public class NotificationHelper {
    /**
     * The values behave as bit flags: TYPE_SOUND_VIBRATE 0x11 equals TYPE_SOUND | TYPE_VIBRATE
     * (0x01 | 0x10). The MiPush value each one maps to comes from the switch in
     * setMiPushNotificationType, not from these bits.
     */
    public static final int TYPE_NONE = 0x00;
    public static final int TYPE_SOUND = 0x01;
    public static final int TYPE_VIBRATE = 0x10;
    public static final int TYPE_SOUND_VIBRATE = 0x11;

    /**
     * Simple and silent notifications share this fixed id, so posting again replaces the previous
     * one, and cancelNotification removes it.
     */
    public static final int CONVERSATION_NOTIFY_ID = 1000;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile NotificationHelper instance = null;
    /**
     * Maps each notification id to the highest sequence id accepted for it so far.
     */
    private SparseLongArray lastTimestamps = null;
    private int notifyType;

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    private NotificationHelper() {
        lastTimestamps = new SparseLongArray();
        EventBusHelper.register2(this);
    }

    public void showNotification(@Nullable final PushMessage pushObj) {
        if (SystemUtils.isAppForeground(AppContext.getContext().getPackageName(), AppContext.getContext())
                && ForegroundState.getInstance().isActive()) {
            // app在前台且处于活跃状态时，不显示通知
            return;
        }

        if (pushObj == null) {
            return;
        }

        // The duplicate check runs on the calling thread before any work is handed off. Only new
        // messages cost a pool task.
        if (shouldNotify(pushObj.getNotificationId(), pushObj.getSeqId())) {
            ThreadPoolManager.executeShort(() -> {
                boolean isSoundEnable = true;
                boolean isVibrateEnable = true;
                // Before the account is loaded, the settings are not consulted and both sound and
                // vibration stay on.
                if (AppBootstrap.getInstance().getAccountLoaded()) {
                    isSoundEnable = SoundSettings.isSoundEnabled();
                    isVibrateEnable = SoundSettings.isVibrateEnabled();
                }
                NotificationUtils.showNotificationWithImage(pushObj, isSoundEnable, isVibrateEnable);
            });
        }
    }

    public void showSimpleNotification(String title, String body, PendingIntent intent) {
        NotificationUtils.showNotification(CONVERSATION_NOTIFY_ID, title, body, intent);
    }


    public void showSilentNotification(String title, String body, PendingIntent intent) {
        NotificationUtils.showNotificationWithOptions(CONVERSATION_NOTIFY_ID, title, body, intent, false, false);
    }

    /**
     * Delivered by the event bus after the constructor's registration. A null event is ignored.
     */
    @Subscribe
    public void onEvent(MarkerI marker) {
        if (marker == null) {
            return;
        }

        showInvisibleNotification();
    }

    private void showInvisibleNotification() {
        ThreadPoolManager.executeShort(() -> {
            boolean isSoundEnable = SoundSettings.isSoundEnabled();
            boolean isVibrateEnable = SoundSettings.isVibrateEnabled();
            // When both sound and vibration are off, no alert is played at all.
            if (isSoundEnable || isVibrateEnable) {
                Logger.log("notification conversation add show invisible notify");
                NotificationUtils.notifyWithAlert(isSoundEnable, isVibrateEnable);
            }
        });
    }

    /**
     * Keeps only strictly newer sequence ids per notification id. For id 7, seqId 5 is accepted
     * and stored. Then 5 again or 4 is rejected, and 6 is accepted and stored.
     */
    private boolean shouldNotify(int notifyId, long seqId) {
        // 得到指定notifyId的时间戳，初始为-1
        int index = lastTimestamps.indexOfKey(notifyId);
        if (index < 0) {
            // 小于0，那么保存该notifyId
            lastTimestamps.put(notifyId, seqId);
            return true;
        } else {
            // The key is known to exist here, so the -1 default is never returned.
            long lastSeqId = lastTimestamps.get(notifyId, -1);
            // An equal seqId counts as a repeat, which drops a message delivered twice.
            if (lastSeqId >= seqId) {
                return false;
            } else {
                lastTimestamps.put(notifyId, seqId);
                return true;
            }

        }
    }


    public void cancelNotification() {
        NotificationUtils.cancelNotification(CONVERSATION_NOTIFY_ID);
    }

    /**
     * 清除全部通知（小米推送通知和本地通知）
     */
    public void clearAllNotifications() {
        clearMiPushNotification(AppContext.getContext());
        NotificationUtils.cancelAllNotifications();
    }

    /**
     * Returns null for an empty URL. Otherwise it opens the URL only inside this app's own
     * package, as a new task.
     */
    public PendingIntent createPendingIntent(Context context, String openUrl) {
        if (TextUtils.isEmpty(openUrl)) {
            return null;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(openUrl));
        intent.setPackage(AppContext.getContext().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 清除小米推送产生的通知
     */
    private void clearMiPushNotification(Context context) {
        // A failure here is ignored, so clearAllNotifications still goes on to cancel the local
        // notifications.
        try {
            MiPushClient.clearNotification(context);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * 设置小米推送获取通知的样式
     */
    private void setMiPushNotificationType(Context context, int type) {
        // Any type outside the four constants falls through to the default branch and is sent as
        // 3, the same as TYPE_SOUND_VIBRATE.
        switch (type) {
            case TYPE_NONE:
                MiPushClient.setLocalNotificationType(context.getApplicationContext(), 0);
                break;
            case TYPE_SOUND:
                MiPushClient.setLocalNotificationType(context.getApplicationContext(), 1);
                break;
            case TYPE_VIBRATE:
                MiPushClient.setLocalNotificationType(context.getApplicationContext(), 2);
                break;
            case TYPE_SOUND_VIBRATE:
            default:
                MiPushClient.setLocalNotificationType(context.getApplicationContext(), 3);
        }
    }

    public void updateNotificationType(Context context) {
        ThreadPoolManager.executeShort(() -> {
            boolean isSoundEnable = SoundSettings.isSoundEnabled();
            boolean isVibrateEnable = SoundSettings.isVibrateEnabled();
            // The initial value is always overwritten, because the four branches cover every sound
            // and vibrate combination. For example, sound off and vibrate on gives TYPE_VIBRATE,
            // which setMiPushNotificationType sends as 2.
            int type = TYPE_SOUND_VIBRATE;
            if (!isSoundEnable && !isVibrateEnable) {
                type = NotificationHelper.TYPE_NONE;
            } else if (isSoundEnable && isVibrateEnable) {
                type = NotificationHelper.TYPE_SOUND_VIBRATE;
            } else if (isSoundEnable) {
                type = NotificationHelper.TYPE_SOUND;
            } else if (isVibrateEnable) {
                type = NotificationHelper.TYPE_VIBRATE;
            }
            notifyType = type;
            setMiPushNotificationType(context, type);
        });
    }

    /**
     * Applies the given type directly, without reading the sound and vibration settings.
     */
    public void setNotificationType(Context context, int type) {
        notifyType = type;
        setMiPushNotificationType(context, type);
    }

    public int getNotificationType() {
        return notifyType;
    }
}
