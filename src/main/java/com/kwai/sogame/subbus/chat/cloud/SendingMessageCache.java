/*
 * Tracks messages by clientSeq in two structures. sendingTimes holds a start time for each message
 * currently being sent, and recentIds keeps a short list of clientSeqs recently sent successfully.
 * Each put into sendingTimes, and each removal that finds an entry, posts a
 * SendingChatMessageCacheChangedEvent (0 for put, 1 for remove) so listeners can refresh. Changes
 * to recentIds post nothing.
 */
package com.kwai.sogame.subbus.chat.cloud;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.event.SendingChatMessageCacheChangedEvent;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 缓存正在发送、最近发送成功的消息。
 */
public class SendingMessageCache {

    private static final int MAX_RECENT_COUNT = 50;
    private static volatile SendingMessageCache instance;

    private final ConcurrentMap<Long, Long> sendingTimes = new ConcurrentHashMap<>();
    private final List<Long> recentIds = new CopyOnWriteArrayList<>();

    public static SendingMessageCache getInstance() {
        if (instance == null) {
            synchronized (SendingMessageCache.class) {
                if (instance == null) {
                    instance = new SendingMessageCache();
                }
            }
        }
        return instance;
    }

    private SendingMessageCache() {
    }

    public void putSendingTime(long clientSeq, long sendingTime) {
        sendingTimes.put(clientSeq, sendingTime);
        EventBusUtils.post(new SendingChatMessageCacheChangedEvent(
                0, clientSeq));
    }

    public void putSendingTimeNow(long clientSeq) {
        putSendingTime(clientSeq, System.currentTimeMillis());
    }

    /**
     * Returns 0 for an unknown clientSeq; the null check after get covers an entry removed between
     * containsKey and get.
     */
    public long getSendingTime(long clientSeq) {
        if (!sendingTimes.containsKey(clientSeq)) {
            return 0;
        }
        Long time = sendingTimes.get(clientSeq);
        return time == null ? 0 : time;
    }

    /**
     * Posts the change event only when an entry was actually removed, so removing the same
     * clientSeq twice notifies once.
     */
    public void removeSending(long clientSeq) {
        if (sendingTimes.remove(clientSeq) != null) {
            EventBusUtils.post(new SendingChatMessageCacheChangedEvent(
                    1, clientSeq));
        }
    }

    /**
     * Trims the oldest entry only when the size is above 50 before adding, so the list settles at
     * 51 entries: at 51 it drops one to 50 and then adds back to 51.
     */
    public void addRecent(long clientSeq) {
        if (recentIds.size() > MAX_RECENT_COUNT) {
            recentIds.remove(0);
        }
        recentIds.add(clientSeq);
    }

    public boolean isSending(long clientSeq) {
        return sendingTimes.containsKey(clientSeq);
    }

    public boolean isRecent(long clientSeq) {
        return recentIds.contains(clientSeq);
    }
}
