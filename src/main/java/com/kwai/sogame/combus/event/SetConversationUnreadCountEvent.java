/*
 * Carries bulk unread counts and expiry pairs; both are stored as passed and returned by
 * reference, not copied.
 */
package com.kwai.sogame.combus.event;

import android.support.annotation.Keep;
import android.util.LongSparseArray;
import android.util.Pair;
import android.util.SparseArray;

/**
 * 设置会话未读数事件
 *
 */
@Keep
public class SetConversationUnreadCountEvent {
    /**
     * Two-level map: an int key selects a LongSparseArray, whose long keys map to Integer unread
     * counts.
     */
    private SparseArray<LongSparseArray<Integer>> unreadCountMap;

    //会话消息的已读结束时间
    private LongSparseArray<Pair<Long, Long>> expireAtMap;

    public SetConversationUnreadCountEvent(SparseArray<LongSparseArray<Integer>> unreadCountMap,
            LongSparseArray<Pair<Long, Long>> expireAtMap) {
        this.unreadCountMap = unreadCountMap;
        this.expireAtMap = expireAtMap;
    }

    public LongSparseArray<Pair<Long, Long>> getExpireAtMap() {
        return expireAtMap;
    }

    public SparseArray<LongSparseArray<Integer>> getUnreadCountMap() {
        return unreadCountMap;
    }
}
