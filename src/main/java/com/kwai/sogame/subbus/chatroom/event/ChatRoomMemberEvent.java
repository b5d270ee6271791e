/*
 * Carries a ChatRoomGameStatusPush in a public field named member, which the constructor simply
 * assigns.
 */
package com.kwai.sogame.subbus.chatroom.event;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomGameStatusPush;

public class ChatRoomMemberEvent {

    public ChatRoomGameStatusPush member;

    public ChatRoomMemberEvent(ChatRoomGameStatusPush member) {
        this.member = member;
    }
}
