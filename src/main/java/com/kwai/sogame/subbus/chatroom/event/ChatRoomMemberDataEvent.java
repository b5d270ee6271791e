/*
 * Wraps one ChatRoomMemberData reference in a public field; the constructor stores it without a
 * null check.
 */
package com.kwai.sogame.subbus.chatroom.event;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomMemberData;

public class ChatRoomMemberDataEvent {
    public ChatRoomMemberData value;

    public ChatRoomMemberDataEvent(ChatRoomMemberData value) {
        this.value = value;
    }
}
