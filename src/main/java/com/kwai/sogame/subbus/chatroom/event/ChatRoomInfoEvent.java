/*
 * Wraps one ChatRoomGameInvite in a public, non-final field that the constructor sets.
 */
package com.kwai.sogame.subbus.chatroom.event;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomGameInvite;

public class ChatRoomInfoEvent {

    public ChatRoomGameInvite info;

    public ChatRoomInfoEvent(ChatRoomGameInvite info) {
        this.info = info;
    }
}
