package com.kwai.sogame.subbus.chatroom.event;

/**
 * A destroyed chat room's id (value). The manager posts the room-destroyed notice as a sticky
 * ChatRoomStringEvent, which is what the room screens subscribe to.
 */
public class ChatRoomDestroyedEvent {
    public String value;

    public ChatRoomDestroyedEvent(String value) {
        this.value = value;
    }
}
