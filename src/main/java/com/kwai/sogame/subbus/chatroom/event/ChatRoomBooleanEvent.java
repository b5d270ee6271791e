/*
 * Wraps one boolean in a public mutable field set by the constructor.
 */
package com.kwai.sogame.subbus.chatroom.event;

public class ChatRoomBooleanEvent {
    public boolean value;

    public ChatRoomBooleanEvent(boolean value) {
        this.value = value;
    }
}
