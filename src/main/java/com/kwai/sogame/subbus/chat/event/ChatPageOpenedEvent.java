package com.kwai.sogame.subbus.chat.event;

/**
 * Posted when a chat page (ComposeMessageActivity) opens. It has no fields.
 */
public class ChatPageOpenedEvent {
}
