/*
 * Holds a conversation id and its unread count as public fields set by the constructor. It has the
 * same fields as UnreadCountEvent but is a separate type.
 */
package com.kwai.sogame.combus.event;

/**
 * 会话未读数变化事件
 */
public class UnreadCountChangedEvent {

    public long conversationId;
    public int unreadCount;

    public UnreadCountChangedEvent(long conversationId, int unreadCount) {
        this.conversationId = conversationId;
        this.unreadCount = unreadCount;
    }
}
