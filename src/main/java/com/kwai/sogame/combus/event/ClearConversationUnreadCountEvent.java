/*
 * Identifies one conversation by target id and target type, whose unread count is to be cleared;
 * both fields are public and mutable.
 */
package com.kwai.sogame.combus.event;

import android.support.annotation.Keep;

/**
 * 清空会话未读数事件
 *
 */
@Keep
public class ClearConversationUnreadCountEvent {

    public long target;
    public int targetType;

    public ClearConversationUnreadCountEvent(long target, int targetType) {
        this.target = target;
        this.targetType = targetType;
    }
}
