/*
 * Checks in the background whether the server's latest notification differs from the last seq
 * saved locally, and posts a NotificationHolder event when it does. start loads the saved seq from
 * config, then syncs. updateSeq changes the seq in memory and saves it. One lazily built instance
 * is shared by all callers.
 */
package com.kwai.sogame.subbus.notification;

import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.notification.request.NotificationApi;
import com.kwai.sogame.subbus.notification.event.NotificationHolder;
import com.kwai.sogame.subbus.notification.data.NotificationItem;
import com.kwai.sogame.subbus.notification.data.NotificationStatus;

public class NotificationSyncManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private volatile static NotificationSyncManager instance;

    /**
     * Volatile because updateSeq writes it on the caller's thread while the sync task reads it on
     * a pool thread.
     */
    private volatile long lastSeq;

    public static NotificationSyncManager getInstance() {
        if (instance == null) {
            synchronized (NotificationSyncManager.class) {
                if (instance == null) {
                    instance = new NotificationSyncManager();
                }
            }
        }
        return instance;
    }

    public void start() {
        loadSeq();
        syncNotifications();
    }

    private void loadSeq() {
        lastSeq = AppConfigStore.getLong("key_delete_notification_seq", (long)0);
    }

    /**
     * 同步 最新的 通知，如果数据不一致的话就回调去刷新数据，
     */
    public void syncNotifications() {
        ThreadPools.executeLong(() -> {
                    PbResult<NotificationStatus> result = NotificationApi.requestStatus();
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        NotificationItem item = result.getData().item;
                        // Equal seqs mean nothing is new since the saved seq, so no event is
                        // posted. A failed or empty result is ignored the same way.
                        if (item != null && item.seqId != lastSeq) {
                            EventBusUtils.post(new NotificationHolder(result.getData()));
                        }
                    }
                }
        );
    }

    public void updateSeq(long seq) {
        lastSeq = seq;
        // The field changes at once, so later syncs compare against the new seq, while the write
        // to storage runs on the short-task pool.
        ThreadPools.executeShort(() -> AppConfigStore.putLong("key_delete_notification_seq", seq));
    }
}
