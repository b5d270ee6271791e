/*
 * Carries a chat target id and its int type code in public fields set once by the constructor.
 */
package com.kwai.sogame.combus.event;

public class EnterChatEvent {

    public long target;
    public int targetType;

    public EnterChatEvent(long target, int targetType) {
        this.target = target;
        this.targetType = targetType;
    }
}
