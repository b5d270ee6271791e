/*
 * Tracks messages that are being sent, each mapped from its message id to a seq, plus a short list
 * of recently sent ids. putSendingSeq and removeSendingSeq post
 * SendingChatMessageCacheChangedEvent with 0 for an add and 1 for a removal, so listeners can
 * refresh the sending state.
 */
package app.core;

import com.kwai.sogame.combus.event.SendingChatMessageCacheChangedEvent;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 正在发送的消息的缓存
 */

public class SendingMessageCache {

    /**
     * Trimming happens before adding, so the list settles at 51 entries: at 51 the oldest is
     * dropped, and the new id brings the count back to 51.
     */
    private static final int MAX_RECENT_COUNT = 50;

    private static volatile SendingMessageCache instance = null;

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

    private final ConcurrentMap<Long, Long> sendingSeqs = new ConcurrentHashMap<>();
    private final List<Long> recentIds = new CopyOnWriteArrayList<>();

    /**
     * 标记发送消息
     *
     * @param messageId 消息id
     * @param seq       消息seq
     */
    public void putSendingSeq(long messageId, long seq) {
        sendingSeqs.put(messageId, seq);
        // Posted on every put, including one that replaces an existing seq.
        EventBusHelper.post3(new SendingChatMessageCacheChangedEvent(0, messageId));
    }

    public void markSending(long messageId) {
        // The current time in milliseconds serves as the seq.
        long seq = System.currentTimeMillis();
        putSendingSeq(messageId, seq);
    }

    /**
     * @param messageId 消息id
     * @return 返回消息的seq
     */
    public long getSendingSeq(long messageId) {
        // Unknown ids give 0; the null check also covers an entry removed between containsKey and
        // get.
        if (!sendingSeqs.containsKey(messageId)) {
            return 0;
        }
        Long item = sendingSeqs.get(messageId);
        if (item == null) {
            return 0L;
        } else {
            return item;
        }
    }

    /**
     * 移除正在发送的消息
     *
     * @param messageId 消息id
     */
    public void removeSendingSeq(long messageId) {
        Long item = sendingSeqs.remove(messageId);
        // Only an actual removal posts an event, so repeated removals notify once.
        if (item != null) {
            EventBusHelper.post3(new SendingChatMessageCacheChangedEvent(1, messageId));
        }
    }

    public void addRecentId(long messageId) {
        if (recentIds.size() > MAX_RECENT_COUNT) {
            recentIds.remove(0);
        }
        recentIds.add(messageId);
    }

    /**
     * 消息是否正在发送中
     *
     * @param messageId 消息id
     * @return 结果
     */
    public boolean isSending(long messageId) {
        return sendingSeqs.containsKey(messageId);
    }

    /**
     * 消息是否处于recent中
     *
     * @param messageId 消息id
     * @return 结果
     */

    public boolean isRecent(long messageId) {
        return recentIds.contains(messageId);
    }

    /**
     * Clears both collections without posting any event.
     */
    public void clear() {
        sendingSeqs.clear();
        recentIds.clear();
    }
}
