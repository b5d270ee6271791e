/*
 * Carries the chat target id and its int type code in public, mutable fields.
 */
package com.kwai.sogame.combus.event;

public class ExitChatEvent {

    public long target;
    public int targetType;

    public ExitChatEvent(long target, int targetType) {
        this.target = target;
        this.targetType = targetType;
    }
}
