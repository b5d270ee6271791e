/*
 * Pairs a long conversation id with an int unread count, both assigned by the constructor.
 */
package com.kwai.sogame.combus.event;

/**
 * 未读数更新事件
 */
public class UnreadCountEvent {
    public long conversationId;
    public int unreadCount;

    public UnreadCountEvent(long conversationId, int unreadCount) {
        this.conversationId = conversationId;
        this.unreadCount = unreadCount;
    }
}
