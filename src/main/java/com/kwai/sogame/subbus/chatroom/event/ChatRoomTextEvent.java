/*
 * Wraps one String in a public mutable field set by the constructor.
 */
package com.kwai.sogame.subbus.chatroom.event;

public class ChatRoomTextEvent {
    public String value;

    public ChatRoomTextEvent(String value) {
        this.value = value;
    }
}
