/*
 * Tracks the sequence id of the last deleted notification and checks the server's notification
 * status against it. init loads that id from preferences before starting the status sync, so the
 * first comparison uses the saved value rather than the default zero. The sync runs on a
 * background task and posts a NotificationHolder on the event bus only for a new notification.
 */
package com.kwai.sogame.subbus.notification;

import com.kwai.chat.components.appbiz.kvt.PreferenceKvtBiz;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.subbus.notification.biz.NotificationBiz;
import com.kwai.sogame.subbus.notification.data.NotificationItem;
import com.kwai.sogame.subbus.notification.data.NotificationStatus;
import com.kwai.sogame.subbus.notification.event.NotificationHolder;

public class NotificationMessageManager {
    private volatile static NotificationMessageManager sInstance;
    private static final String PREF_KEY_DELETE_NOTIFICATION_SEQ = "key_delete_notification_seq";

    private volatile long mDeleteNotificationSeq;

    public static NotificationMessageManager getInstance() {
        // Double-checked locking: the volatile field lets threads that skip the lock see the fully
        // built instance.
        if (sInstance == null) {
            synchronized (NotificationMessageManager.class) {
                if (sInstance == null) {
                    sInstance = new NotificationMessageManager();
                }
            }
        }
        return sInstance;
    }

    public void init() {
        initCache();
        syncNotificationStatus();
    }

    private void initCache() {
        mDeleteNotificationSeq = PreferenceKvtBiz.getSettingLong(PREF_KEY_DELETE_NOTIFICATION_SEQ, 0L);
    }

    public void syncNotificationStatus() {
        AsyncTaskManager.exeLongTimeConsumingTask(() -> {
            GlobalPBParseResponse<NotificationStatus> response = NotificationBiz.getNotificationStatusRequest();
            if (response == null || !response.isSuccess() || response.getData() == null) {
                return;
            }
            NotificationItem notificationItem = response.getData().item;
            // A status whose item carries the last deleted seq is dropped, so a notification the
            // user already deleted is not raised again.
            if (notificationItem == null || notificationItem.seqId == mDeleteNotificationSeq) {
                return;
            }
            EventBusProxy.post(new NotificationHolder(response.getData()));
        });
    }

    public long getSharePreference() {
        return mDeleteNotificationSeq;
    }

    public void setSharePreference(long seq) {
        // The field is set at once, so a sync that runs before the background write to preferences
        // finishes still compares against the new seq.
        mDeleteNotificationSeq = seq;
        AsyncTaskManager.exeShortTimeConsumingTask(() -> {
            PreferenceKvtBiz.setSettingLong(PREF_KEY_DELETE_NOTIFICATION_SEQ, seq);
        });
    }
}
