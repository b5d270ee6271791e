/*
 * Wraps one ChatRoomMessageData2 reference in a public field; the constructor stores it without a
 * null check.
 */
package com.kwai.sogame.subbus.chatroom.event;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessageData2;

public class ChatRoomMessageEvent {
    public ChatRoomMessageData2 value;

    public ChatRoomMessageEvent(ChatRoomMessageData2 value) {
        this.value = value;
    }
}
