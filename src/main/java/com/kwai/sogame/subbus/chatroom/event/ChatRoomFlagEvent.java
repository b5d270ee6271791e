/*
 * Wraps one boolean in a public mutable field set by the constructor.
 */
package com.kwai.sogame.subbus.chatroom.event;

public class ChatRoomFlagEvent {
    public boolean value;

    public ChatRoomFlagEvent(boolean value) {
        this.value = value;
    }
}
