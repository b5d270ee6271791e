/*
 * Pairs a String name with a ChatRoomMemberItem in private fields. Only the constructor sets them,
 * and callers read them through the two getters.
 */
package com.kwai.sogame.subbus.chatroom.event;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomMemberItem;

public class ChatRoomTaggedEvent {

    private String name;
    private ChatRoomMemberItem data;

    public ChatRoomTaggedEvent(String name, ChatRoomMemberItem data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public ChatRoomMemberItem getData() {
        return data;
    }
}
