/*
 * Wraps one String in a public mutable field set by the constructor.
 */
package com.kwai.sogame.subbus.chatroom.event;

public class ChatRoomStringEvent {
    public String value;

    public ChatRoomStringEvent(String value) {
        this.value = value;
    }
}
