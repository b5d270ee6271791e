/*
 * Wraps one String in a public mutable field set by the constructor.
 */
package com.kwai.sogame.subbus.chatroom.event;

public class ChatRoomStringValueEvent {
    public String value;

    public ChatRoomStringValueEvent(String value) {
        this.value = value;
    }
}
