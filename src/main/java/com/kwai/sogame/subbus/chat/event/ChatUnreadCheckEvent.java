package com.kwai.sogame.subbus.chat.event;

/**
 * Posted after chat sessions were synced: the unread counts may have changed. It has no fields.
 */
public class ChatUnreadCheckEvent {
}
