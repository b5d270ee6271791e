/*
 * Keeps one shared sequence id in memory and in preferences, and checks it against the server's
 * notification status. init loads the stored value, then asks for the status in the background;
 * when the server's item carries a different sequence id, a status holder is posted on the event
 * bus.
 */
package com.kwai.sogame.subbus.notification;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.notification.data.NotificationItem;
import com.kwai.sogame.subbus.notification.data.NotificationStatus;

import app.core.EventBusHelper;
import app.core.NotificationRequests;
import app.core.NotificationStatusHolder;
import app.core.Preferences;
import app.core.ThreadPoolManager;

/**
 * 消息通知被删除的SeqId
 */
public class DeleteSeqManager {

    /**
     * Volatile so that double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DeleteSeqManager instance;

    private static final String SEQ_KEY = "key_delete_notification_seq";

    private volatile long deleteSeq;

    public static DeleteSeqManager getInstance() {
        if (instance == null) {
            synchronized (DeleteSeqManager.class) {
                if (instance == null) {
                    instance = new DeleteSeqManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        loadSeq();
        // Runs after loadSeq so the background comparison sees the stored value rather than the
        // default 0.
        syncNotifications();
    }

    private void loadSeq() {
        // Falls back to 0 when nothing has been stored yet.
        deleteSeq = Preferences.getLong(SEQ_KEY, 0);
    }

    public void syncNotifications() {
        ThreadPoolManager.executeLong(() -> {
            PbResult<NotificationStatus> result = NotificationRequests.getNotificationStatus();
            if (result == null || !result.isSuccess() || result.getData() == null) {
                return;
            }
            NotificationItem item = result.getData().item;
            // A matching id means local and server agree, so nothing is posted.
            if (item == null || item.seqId == deleteSeq) {
                return;
            }
            // 记录和服务器不一致
            EventBusHelper.post3(new NotificationStatusHolder(result.getData()));
        });
    }

    public long getDeleteSeq() {
        return deleteSeq;
    }

    public void setDeleteSeq(final long seq) {
        // Memory is updated at once so getDeleteSeq sees the new value before the background write
        // finishes.
        deleteSeq = seq;
        ThreadPoolManager.executeShort(() -> {
            Preferences.putLong(SEQ_KEY, seq);
        });
    }
}
