/*
 * Wraps one ChatRoomHeartbeat in a public field named user, which the constructor assigns.
 */
package com.kwai.sogame.subbus.chatroom.event;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomHeartbeat;

public class ChatRoomUserEvent {

    public ChatRoomHeartbeat user;

    public ChatRoomUserEvent(ChatRoomHeartbeat user) {
        this.user = user;
    }
}
