/*
 * Wraps one int in a public mutable field set by the constructor.
 */
package com.kwai.sogame.subbus.chatroom.event;

public class ChatRoomIntEvent {
    public int value;

    public ChatRoomIntEvent(int value) {
        this.value = value;
    }
}
