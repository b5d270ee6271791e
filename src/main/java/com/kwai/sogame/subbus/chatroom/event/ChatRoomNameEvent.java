/*
 * Holds one String name in a public field; a null is stored as given.
 */
package com.kwai.sogame.subbus.chatroom.event;

public class ChatRoomNameEvent {

    public String name;

    public ChatRoomNameEvent(String name) {
        this.name = name;
    }
}
