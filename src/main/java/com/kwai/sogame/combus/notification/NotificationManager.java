/*
 * Gates and dispatches app notifications. Third-party push messages and local pushes are dropped
 * while the app is in the foreground with the screen on; otherwise they are posted on a background
 * task through NotificationUtils, using the user's sound and vibrate settings. Push messages are
 * also deduplicated by notification id and sequence number, in an in-memory map held by the
 * singleton. Building the singleton creates the notification channels and subscribes it to the
 * event bus, where a ShowInvisibleNotifyMsgEvent plays only a sound or a vibration. init and
 * setMiPushNotifyType keep the push client's local notification type in step with those settings.
 */
package com.kwai.sogame.combus.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseLongArray;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.sogame.combus.base.ScreenStatusManager;
import com.kwai.sogame.combus.launch.SogameLaunchInitManager;
import com.kwai.sogame.combus.setting.biz.SettingBiz;
import com.kwai.sogame.combus.thirdpush.ThirdPushMessage;
import com.kwai.sogame.subbus.chat.event.ShowInvisibleNotifyMsgEvent;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.greenrobot.eventbus.Subscribe;

public class NotificationManager {

    /**
     * Sound and vibrate act as bit flags, so 1 | 16 gives 17 for both.
     */
    public static final int NOTIFY_TYPE_NONE = 0;
    public static final int NOTIFY_TYPE_SOUND_ONLY = 1;
    public static final int NOTIFY_TYPE_VIBRATE_ONLY = 16;
    public static final int NOTIFY_TYPE_SOUND_AND_VIBRATE = 17;
    public static final int NOTIFICATION_UPGRADE_ID = 1000;

    /**
     * Holds the last type chosen by init or setMiPushNotifyType, kept only in memory and starting
     * at NOTIFY_TYPE_NONE.
     */
    private int miPushNotifyType;

    private static volatile NotificationManager sInstance;
    /**
     * Maps a notification id to the highest sequence id shown so far; it is used only for
     * third-party pushes and is lost when the process ends.
     */
    private SparseLongArray notificationIdSeqMap = null;

    public static NotificationManager getInstance() {
        if (sInstance == null) {
            synchronized (NotificationManager.class) {
                if (sInstance == null) {
                    sInstance = new NotificationManager();
                }
            }
        }
        return sInstance;
    }

    private NotificationManager() {
        // The channels are created here so they exist before the first notification is posted on
        // Android 8.0 and later.
        notificationIdSeqMap = new SparseLongArray();
        NotificationUtils.createNotificationChannel();
        EventBusProxy.register(this);
    }

    public void showThirdPushNotify(@Nullable final ThirdPushMessage message) {
        // When the app is in the foreground with the screen on, nothing is posted, and the message
        // is also not recorded for deduplication.
        if (AndroidUtils.isAppForeground(GlobalData.app().getPackageName(), GlobalData.app()) && ScreenStatusManager
                .getInstance().isScreenOn()) {
            return;
        }

        // The sequence check runs on the calling thread before the task is queued, so a repeated
        // message is rejected without scheduling any work.
        if (message != null && isNotificationShouldShow(message.getNotificationId(), message.getSeqId())) {
            AsyncTaskManager.exeShortTimeConsumingTask(() -> {
                boolean sound = true;
                boolean vibrate = true;
                // Until the account has finished loading, the settings are not read and both sound
                // and vibrate stay on.
                if (SogameLaunchInitManager.getInstance().isAccountLoadInitCompleted()) {
                    sound = SettingBiz.getSettingSound();
                    vibrate = SettingBiz.getSettingVibrate();
                }
                NotificationUtils.showNotify(message, sound, vibrate);
            });
        }
    }

    /**
     * Follows the same foreground rule and setting defaults as showThirdPushNotify but has no
     * sequence check; subType fills the url parameter of NotificationUtils.showNotify, which tries
     * to load it as an image before posting.
     */
    public void showLocalPushNotify(int id, @Nullable String title, String content, String subType, PendingIntent
            pendingIntent) {
        if (AndroidUtils.isAppForeground(GlobalData.app().getPackageName(), GlobalData.app()) && ScreenStatusManager
                .getInstance().isScreenOn()) {
            return;
        }
        AsyncTaskManager.exeShortTimeConsumingTask(() -> {
            boolean sound = true;
            boolean vibrate = true;
            if (SogameLaunchInitManager.getInstance().isAccountLoadInitCompleted()) {
                sound = SettingBiz.getSettingSound();
                vibrate = SettingBiz.getSettingVibrate();
            }
            NotificationUtils.showNotify(id, title, content, subType, pendingIntent, sound, vibrate);
        });
    }

    /**
     * Both upgrade methods reuse NOTIFICATION_UPGRADE_ID, so a new upgrade notice replaces the
     * previous one and cancelUpgradeNotify removes it; neither method checks whether the app is in
     * the foreground.
     */
    public void showUpgradeNotify(String title, String content, PendingIntent pendingIntent) {
        NotificationUtils.showNotify(NOTIFICATION_UPGRADE_ID, title, content, pendingIntent);
    }

    /**
     * Passing false, false routes this notice to the silent channel.
     */
    public void showUpgradeNotifyMute(String title, String content, PendingIntent pendingIntent) {
        NotificationUtils.showNotify(NOTIFICATION_UPGRADE_ID, title, content, pendingIntent, false, false);
    }

    @Subscribe
    public void onEvent(ShowInvisibleNotifyMsgEvent event) {
        if (event == null) {
            return;
        }
        showInvisibleNotify();
    }

    /**
     * Reads the settings directly, without the account-loaded check, and does nothing when both
     * are off.
     */
    private void showInvisibleNotify() {
        AsyncTaskManager.exeShortTimeConsumingTask(() -> {
            boolean sound = SettingBiz.getSettingSound();
            boolean vibrate = SettingBiz.getSettingVibrate();
            if (sound || vibrate) {
                MyLog.v("notification conversation add show invisible notify");
                NotificationUtils.showInvisibleNotify(sound, vibrate);
            }
        });
    }

    /**
     * Example: id 5 with seq 10 is stored and shown; seq 10 again gives 10 >= 10, so it is hidden;
     * seq 12 is then stored and shown. The -1 default is never returned, because this branch runs
     * only when the key exists.
     */
    private boolean isNotificationShouldShow(int notificationID, long seqId) {
        boolean shouldShow = true;
        int index = notificationIdSeqMap.indexOfKey(notificationID);
        if (index < 0) {
            notificationIdSeqMap.put(notificationID, seqId);
        } else {
            long curNotificationSeqID = notificationIdSeqMap.get(notificationID, -1);
            if (curNotificationSeqID >= seqId) {
                shouldShow = false;
            } else {
                notificationIdSeqMap.put(notificationID, seqId);
            }
        }
        return shouldShow;
    }

    public void cancelUpgradeNotify() {
        NotificationUtils.cancelNotify(NOTIFICATION_UPGRADE_ID);
    }

    public void cancelAllNotify() {
        // Push-client notifications are cleared first, and any exception from that is swallowed in
        // cancelMiPushNotification so the system-wide cancel still runs.
        cancelMiPushNotification(GlobalData.app());
        NotificationUtils.cancelAllNotify();
    }

    /**
     * Returns null for a null or empty url. Because the request code is always 0 and
     * FLAG_UPDATE_CURRENT is set, calls with an equal intent share and update one PendingIntent.
     */
    public PendingIntent getDefaultPendingIntent(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setPackage(GlobalData.app().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void cancelMiPushNotification(Context context) {
        try {
            MiPushClient.clearNotification(context);
        } catch (Exception e) {
        }
    }

    /**
     * Maps the bit-flag types onto the push client's values 0 to 3; any other value, including
     * NOTIFY_TYPE_SOUND_AND_VIBRATE, goes to 3.
     */
    private void setMiPushNotificationType(Context context, int notificationType) {
        switch (notificationType) {
            case NOTIFY_TYPE_NONE:
                MiPushClient.setLocalNotificationType(context.getApplicationContext(), 0);
                break;
            case NOTIFY_TYPE_SOUND_ONLY:
                MiPushClient.setLocalNotificationType(context.getApplicationContext(), 1);
                break;
            case NOTIFY_TYPE_VIBRATE_ONLY:
                MiPushClient.setLocalNotificationType(context.getApplicationContext(), 2);
                break;
            default:
                MiPushClient.setLocalNotificationType(context.getApplicationContext(), 3);
        }
    }

    /**
     * Example: sound on and vibrate off gives NOTIFY_TYPE_SOUND_ONLY, which is sent to the push
     * client as 1.
     */
    public void init(Context context) {
        boolean soundSetting = SettingBiz.getSettingSound();
        boolean vibrateSetting = SettingBiz.getSettingVibrate();
        if (soundSetting && vibrateSetting) {
            miPushNotifyType = NOTIFY_TYPE_SOUND_AND_VIBRATE;
        } else if (soundSetting) {
            miPushNotifyType = NOTIFY_TYPE_SOUND_ONLY;
        } else if (vibrateSetting) {
            miPushNotifyType = NOTIFY_TYPE_VIBRATE_ONLY;
        } else {
            miPushNotifyType = NOTIFY_TYPE_NONE;
        }
        setMiPushNotificationType(context, miPushNotifyType);
    }

    /**
     * Stores the value as given without checking it; unknown values still reach the push client as
     * 3.
     */
    public void setMiPushNotifyType(Context context, int miPushNotifyType) {
        this.miPushNotifyType = miPushNotifyType;
        setMiPushNotificationType(context, miPushNotifyType);
    }

    public int getMiPushNotifyType() {
        return miPushNotifyType;
    }
}
