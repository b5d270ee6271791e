package com.kwai.sogame.subbus.chatroom.event;

/**
 * Posted (sticky) when a chat room is destroyed; value is the room id.
 */
public class ChatRoomDestroyedEvent {
    public String value;

    public ChatRoomDestroyedEvent(String value) {
        this.value = value;
    }
}
