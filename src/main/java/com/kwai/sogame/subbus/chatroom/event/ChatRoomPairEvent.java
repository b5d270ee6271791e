/*
 * Bundles two Strings in public fields, kept in the order they were passed to the constructor.
 */
package com.kwai.sogame.subbus.chatroom.event;

public class ChatRoomPairEvent {

    public String first;
    public String second;

    public ChatRoomPairEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
