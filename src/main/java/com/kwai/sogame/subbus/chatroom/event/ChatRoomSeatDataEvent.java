/*
 * Wraps one ChatRoomSeatData reference in a public field; the constructor stores it without a null
 * check.
 */
package com.kwai.sogame.subbus.chatroom.event;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomSeatData;

public class ChatRoomSeatDataEvent {
    public ChatRoomSeatData value;

    public ChatRoomSeatDataEvent(ChatRoomSeatData value) {
        this.value = value;
    }
}
