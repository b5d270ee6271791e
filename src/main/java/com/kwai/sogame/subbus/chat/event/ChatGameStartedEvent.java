package com.kwai.sogame.subbus.chat.event;

/**
 * Posted when a game started from a chat has begun. It has no fields.
 */
public class ChatGameStartedEvent {
}
