/*
 * Lazily created singleton that decides whether and how a notification is shown, and that keeps
 * the MiPush notification type in step with the sound and vibrate settings. Pushes are dropped
 * while the app is in the foreground with a tracked top activity, or when their sequence id is not
 * newer than the last one seen for the same notification id. Settings are read on a short task
 * pool before posting through IntentHelper. The constructor creates the channels and registers for
 * bus events. ChatMarkerM alerts are therefore only heard once getInstance has been called.
 */
package com.kwai.sogame.combus.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.SparseLongArray;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.combus.base.ActivityTracker;
import com.kwai.sogame.combus.launch.SogameLaunchInitManager;
import com.kwai.sogame.combus.push.PushMessage;
import com.kwai.sogame.combus.setting.config.SettingSwitch;
import com.kwai.sogame.subbus.chat.event.ChatMarkerM;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.greenrobot.eventbus.Subscribe;

/**
 * 通知栏管理类
 *
 */
public class NotificationHelper {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NotificationHelper instance;
    /**
     * Maps each notification id to the highest sequence id accepted so far. It is read and written
     * on whichever thread calls showPushNotification.
     */
    private SparseLongArray latestTimes = null;
    /**
     * Holds 0, 1, 16 or 17 from updateNotificationType, or any value passed to
     * setNotificationType.
     */
    private int badgeType;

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
        latestTimes = new SparseLongArray();
        IntentHelper.createNotificationChannels();
        EventBusUtils.register(this);
    }

    /**
     * 通知栏消息显示
     */
    public void showPushNotification(@Nullable final PushMessage pushMessage) {
        // The foreground check runs before the staleness check, so a push dropped here does not
        // record its sequence id.
        if (AppUtils.isAppForeground(AppContext.getContext().getPackageName(), AppContext.getContext())
                && ActivityTracker.getInstance(AppContext.getContext()).getTopActivity() != null) {
            return;
        }

        if (pushMessage == null) {
            return;
        }

        // The staleness check runs on the calling thread, before any task is queued.
        if (!checkNotificationValid(pushMessage.getNotificationId(), pushMessage.getSeqId())) {
            return;
        }

        ThreadPools.executeShort(() -> {
            boolean sound = true;
            boolean vibrate = true;

            // Until launch initialisation finishes, both alerts stay on instead of reading
            // SettingSwitch.
            if (SogameLaunchInitManager.getInstance().isInitFinished()) {
                sound = SettingSwitch.isSoundOn();
                vibrate = SettingSwitch.isVibrateOn();
            }

            IntentHelper.showPushNotification(pushMessage, sound, vibrate);
        });
    }

    public void showIconNotification(final int notificationId, final String title, final String content, final String icon, final PendingIntent pendingIntent) {
        if (AppUtils.isAppForeground(AppContext.getContext().getPackageName(), AppContext.getContext())
                && ActivityTracker.getInstance(AppContext.getContext()).getTopActivity() != null) {
            return;
        }

        ThreadPools.executeShort(() -> {
            boolean sound = true;
            boolean vibrate = true;

            if (SogameLaunchInitManager.getInstance().isInitFinished()) {
                sound = SettingSwitch.isSoundOn();
                vibrate = SettingSwitch.isVibrateOn();
            }

            IntentHelper.showIconNotification(notificationId, title, content, icon, pendingIntent, sound, vibrate);
        });
    }

    /**
     * 展示通知消息，使用默认声音和震动
     */
    public void showNotification(String title, String body, PendingIntent pendingIntent) {
        // Uses the fixed id 1000, so each call replaces the previous one. This path skips the
        // foreground check and ignores user settings.
        IntentHelper.showNotification(1000, title, body, pendingIntent);
    }

    /**
     * 展示通知消息，不播放声音和震动
     */
    public void showSilentNotification(String title, String body, PendingIntent pendingIntent) {
        // Both flags false routes the notification to the mute channel.
        IntentHelper.showNotificationWithoutIcon(1000, title, body, pendingIntent, false, false);
    }

    @Subscribe
    public void onEvent(ChatMarkerM event) {
        if (event == null) {
            return;
        }
        alertForNewConversation();
    }

    private void alertForNewConversation() {
        // Only plays sound or vibration, with no notification posted. Settings are read without
        // the initialisation check used by the push path.
        ThreadPools.executeShort(() -> {
            boolean sound = SettingSwitch.isSoundOn();
            boolean vibrate = SettingSwitch.isVibrateOn();
            if (sound || vibrate) {
                Logger.log("notification conversation add show invisible notify");
                IntentHelper.playSoundAndVibrate(sound, vibrate);
            }
        });
    }

    /**
     * 判断此通知是否过期
     *
     * @param notificationId
     * @param index
     * @return true:通知有效 false:通知已经过期
     */
    private boolean checkNotificationValid(final int notificationId, final long index) {
        // For example, with id 5: sequence 10 first is stored and accepted. A second 10 is
        // rejected because the check is strictly greater. 12 is accepted and stored, and a later
        // 11 is then rejected.
        int key = latestTimes.indexOfKey(notificationId);
        if (key < 0) {
            latestTimes.put(notificationId, index);
            return true;
        } else {
            // The key is known to exist here, so the -1 default is never returned.
            long lastIndex = latestTimes.get(notificationId, -1);
            if (lastIndex < index) {
                latestTimes.put(notificationId, index);
                return true;
            }
        }
        return false;
    }

    /**
     * 取消 id 为 1000 的通知
     */
    public void cancelNotification() {
        IntentHelper.cancelNotification(1000);
    }

    /**
     * 清除小米通知栏并取消所有通知
     */
    public void clearAllNotifications() {
        clearMiPushNotification(AppContext.getContext());
        IntentHelper.cancelAllNotifications();
    }

    private void clearMiPushNotification(Context context) {
        try {
            // Any failure is swallowed without logging, so clearAllNotifications still goes on to
            // cancel the app's own notifications.
            MiPushClient.clearNotification(context);
        } catch (Exception e) {
        }
    }

    // type: 0 关闭, 1 声音, 16 震动, 17 声音和震动
    private void applyMiPushNotificationType(Context context, int type) {
        // Maps badge types to MiPush local types: 0 to 0, 16 to 2, 1 to 1. Every other value,
        // including 17, maps to 3.
        switch (type) {
            case 0:
                MiPushClient.setLocalNotificationType(context.getApplicationContext(), 0);
                break;
            case 16:
                MiPushClient.setLocalNotificationType(context.getApplicationContext(), 2);
                break;
            case 1:
                MiPushClient.setLocalNotificationType(context.getApplicationContext(), 1);
                break;
            default:
                MiPushClient.setLocalNotificationType(context.getApplicationContext(), 3);
        }
    }

    public void updateNotificationType(Context context) {
        boolean sound = SettingSwitch.isSoundOn();
        boolean vibrate = SettingSwitch.isVibrateOn();
        // For example, sound on and vibrate off gives badgeType 1, which applies MiPush type 1.
        if (sound && vibrate) {
            badgeType = 17;
        } else if (sound) {
            badgeType = 1;
        } else if (vibrate) {
            badgeType = 16;
        } else {
            badgeType = 0;
        }

        applyMiPushNotificationType(context, badgeType);
    }

    public void setNotificationType(final Context context, int type) {
        // The value is stored as given. For example, 5 is kept as the badge type but applied to
        // MiPush as 3.
        badgeType = type;
        applyMiPushNotificationType(context, type);
    }

    public int getNotificationType() {
        // Returns 0 until updateNotificationType or setNotificationType has run.
        return badgeType;
    }

}
