/*
 * Holds two Strings in public fields, set by the constructor in the order given.
 */
package com.kwai.sogame.subbus.chatroom.event;

public class ChatRoomStringPairEvent {
    public String first;
    public String second;

    public ChatRoomStringPairEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
