/*
 * Keeps a stored sequence id, deleteSeq, and checks the server's notification status against it.
 * refresh reloads the id from preferences and then starts the check. syncWithServer fetches status
 * on a worker thread and posts a NotificationEvent only when the server's notification seqId
 * differs from the stored one. saveDeleteSeq changes the in-memory value at once and writes it to
 * preferences on an IO thread.
 */
package com.kwai.sogame.subbus.notification;

import com.kwai.chat.components.appbiz.preference.PreferenceHelper;
import com.kwai.chat.components.common.async.AsyncExecutor;
import com.kwai.chat.components.common.event.EventBusProxy;
import com.kwai.chat.components.mysingleton.annotation.MySingleton;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.subbus.notification.data.NotificationItem;
import com.kwai.sogame.subbus.notification.data.NotificationStatus;
import com.kwai.sogame.subbus.notification.event.NotificationEvent;
import com.kwai.sogame.subbus.notification.request.NotificationApi;

@MySingleton
public class NotificationSeqManager {

    /**
     * Volatile because it is written on the caller's thread and read on the worker thread in
     * syncWithServer.
     */
    private volatile long deleteSeq;

    public void refresh() {
        loadDeleteSeq();
        syncWithServer();
    }

    private void loadDeleteSeq() {

        // Defaults to 0 when nothing was saved, so any server item with another seqId posts an
        // event.
        deleteSeq = PreferenceHelper.getLong("key_delete_notification_seq", 0L);
    }

    // Posts an event when the server's notification differs from the last deleted one
    public void syncWithServer() {
        AsyncExecutor.runOnWorkThread(() -> {
                ParseResult<NotificationStatus> result = NotificationApi.getNotificationStatus();
                // A failed or empty response posts nothing.
                if (result != null && result.isSuccess() && result.getData() != null) {
                    NotificationItem serverItem = result.getData().notificationItem;
                    if (serverItem != null && serverItem.seqId != deleteSeq) {
                        EventBusProxy.post(new NotificationEvent(result.getData()));
                    }
                }

            });
    }

    public void saveDeleteSeq(long delIndex) {
        // Updated before the background write, so a sync started right after already compares
        // against the new value.
        deleteSeq = delIndex;
        AsyncExecutor.runOnIoThread(() -> PreferenceHelper.putLong("key_delete_notification_seq", delIndex));
    }
}
