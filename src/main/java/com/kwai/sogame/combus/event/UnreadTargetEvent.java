/*
 * Pairs a target id with its unread count; both fields are public and mutable.
 */
package com.kwai.sogame.combus.event;

public class UnreadTargetEvent {
    public long targetId;
    public int unreadCount;

    public UnreadTargetEvent(long targetId, int unreadCount) {
        this.targetId = targetId;
        this.unreadCount = unreadCount;
    }
}
