/*
 * Empty signal type with only a no-argument constructor.
 */
package com.kwai.sogame.subbus.chat.event;

public class RefreshConversationEvent {
    public RefreshConversationEvent() {
    }
}
