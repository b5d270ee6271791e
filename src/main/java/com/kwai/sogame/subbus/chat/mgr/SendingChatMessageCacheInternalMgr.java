/*
 * Tracks chat messages being sent, as a map from client sequence to send start time, plus a
 * bounded list of client sequences that were recently sent successfully. Adding to the sending map
 * posts a SendingChatMessageCacheChangedEvent with 0. A removal that actually drops an entry posts
 * one with 1. destory empties both structures and posts no event.
 */
package com.kwai.sogame.subbus.chat.mgr;

import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.sogame.combus.event.SendingChatMessageCacheChangedEvent;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 发送中的消息缓存
 *
 */
public class SendingChatMessageCacheInternalMgr {
    private static volatile SendingChatMessageCacheInternalMgr sInstance;

    private static final int MAX_STORE_SEND_SUCCESS_MSG_COUNT = 50;

    /**
     * 仅缓存发送中的消息
     */
    private final ConcurrentMap<Long, Long> mSendingMsgMap = new ConcurrentHashMap<>();

    /**
     * 缓存最近发送成功的消息ID
     */
    private final List<Long> mSendSuccessMsgIds = new CopyOnWriteArrayList<>();

    public static SendingChatMessageCacheInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (SendingChatMessageCacheInternalMgr.class) {
                if (sInstance == null) {
                    sInstance = new SendingChatMessageCacheInternalMgr();
                }
            }
        }
        return sInstance;
    }

    private SendingChatMessageCacheInternalMgr() {
    }

    // ====================== public methods ======================

    public void add(long clientSeq, long sentTime) {
        // put replaces any earlier time for the same clientSeq, and the add event is posted again
        // on every call.
        mSendingMsgMap.put(clientSeq, sentTime);
        EventBusProxy.post(new SendingChatMessageCacheChangedEvent(0, clientSeq));
    }

    public void add(long clientSeq) {
        add(clientSeq, System.currentTimeMillis());
    }

    /**
     * 如果不在发送中的消息列表里，返回0
     */
    public long getSentTime(long clientSeq) {
        // Checks containsKey and then calls get. If a remove runs between the two, get returns
        // null and the method falls back to 0.
        if (!mSendingMsgMap.containsKey(clientSeq)) {
            return 0;
        }

        Long sentTime = mSendingMsgMap.get(clientSeq);
        if (sentTime == null) {
            return 0;
        }
        return sentTime;
    }

    public void remove(long clientSeq) {
        Long value = mSendingMsgMap.remove(clientSeq);
        if (value != null) {
            EventBusProxy.post(new SendingChatMessageCacheChangedEvent(1, clientSeq));
        }
    }

    public void addSendSuccess(long clientSeq) {
        // Drops the oldest id only when the size already exceeds 50 before adding. With 51 ids,
        // for example, it removes one to reach 50 and then adds one, back to 51. So in
        // single-threaded use the list holds at most 51 ids, oldest first.
        if (mSendSuccessMsgIds.size() > MAX_STORE_SEND_SUCCESS_MSG_COUNT) {
            mSendSuccessMsgIds.remove(0);
        }
        mSendSuccessMsgIds.add(clientSeq);
    }

    public boolean isSendingMsg(long msgId) {
        // Checks only the sending map; the key is the client sequence used by add.
        return mSendingMsgMap.containsKey(msgId);
    }

    public boolean isInSendSuccessList(long clientSeq) {
        return mSendSuccessMsgIds.contains(clientSeq);
    }

    public void destory() {
        mSendingMsgMap.clear();
        mSendSuccessMsgIds.clear();
    }
}
