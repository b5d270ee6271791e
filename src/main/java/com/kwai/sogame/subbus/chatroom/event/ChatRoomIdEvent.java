/*
 * Carries a single String id in a public field that can be reassigned later.
 */
package com.kwai.sogame.subbus.chatroom.event;

public class ChatRoomIdEvent {

    public String id;

    public ChatRoomIdEvent(String id) {
        this.id = id;
    }
}
