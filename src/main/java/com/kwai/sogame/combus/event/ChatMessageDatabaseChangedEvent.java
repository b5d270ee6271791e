/*
 * Describes an insert, update or delete of chat messages for one target type, plus optional
 * details. The constructor fixes the event kind and target type. The changed target ids, message
 * list and per-target unread counts are attached later through setters and stay null if never set,
 * so readers must null-check them. Any eventType other than 1 to 3 makes all three is*Event
 * predicates return false.
 */
package com.kwai.sogame.combus.event;

import android.support.annotation.Keep;
import android.util.LongSparseArray;

import com.kwai.sogame.subbus.chat.data.ChatMessage;

import java.util.HashSet;
import java.util.List;

/**
 * 聊天消息发生变化事件
 *
 */
@Keep
public class ChatMessageDatabaseChangedEvent {
    public static final int EVENT_TYPE_INSERT = 1;
    public static final int EVENT_TYPE_UPDATE = 2;
    public static final int EVENT_TYPE_DELETE = 3;

    private int eventType;
    private int targetType;
    /**
     * Returned by reference, so a subscriber that mutates this set changes what every other reader
     * of the same event sees.
     */
    private HashSet<Long> changedTargetSet = null;
    private List<ChatMessage> changedMessageList = null;
    /**
     * Maps a long key to an Integer unread count; null until setTargetUnreadCountMap is called.
     */
    private LongSparseArray<Integer> targetUnreadCountMap = null;

    public ChatMessageDatabaseChangedEvent(int eventType, int targetType) {
        this.eventType = eventType;
        this.targetType = targetType;
    }

    public int getEventType() {
        return eventType;
    }

    public int getTargetType() {
        return targetType;
    }

    public HashSet<Long> getChangedTargetSet() {
        return changedTargetSet;
    }

    public LongSparseArray<Integer> getTargetUnreadCountMap() {
        return targetUnreadCountMap;
    }

    public void setTargetUnreadCountMap(LongSparseArray<Integer> targetUnreadCountMap) {
        this.targetUnreadCountMap = targetUnreadCountMap;
    }

    public void setChangedTargetSet(HashSet<Long> changedTargetSet) {
        this.changedTargetSet = changedTargetSet;
    }

    public List<ChatMessage> getChangedMessageList() {
        return changedMessageList;
    }

    public void setChangedMessageList(List<ChatMessage> changedMessageList) {
        this.changedMessageList = changedMessageList;
    }

    public boolean isDeleteEvent() {
        return EVENT_TYPE_DELETE == eventType;
    }

    public boolean isInsertEvent() {
        return EVENT_TYPE_INSERT == eventType;
    }

    public boolean isUpdateEvent() {
        return EVENT_TYPE_UPDATE == eventType;
    }
}
