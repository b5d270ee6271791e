/*
 * Wraps a single chat message in a public, mutable field for event delivery.
 */
package com.kwai.sogame.combus.event;

import com.kwai.sogame.subbus.chat.data.ChatMessage;

public class ChatMessageEvent {

    public ChatMessage message;

    public ChatMessageEvent(ChatMessage message) {
        this.message = message;
    }
}
