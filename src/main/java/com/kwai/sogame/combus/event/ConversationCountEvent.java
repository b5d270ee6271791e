/*
 * Event pairing a conversation id with an int count; both are public fields set by the
 * constructor.
 */
package com.kwai.sogame.combus.event;

public class ConversationCountEvent {
    public long conversationId;
    public int count;

    public ConversationCountEvent(long conversationId, int count) {
        this.conversationId = conversationId;
        this.count = count;
    }
}
