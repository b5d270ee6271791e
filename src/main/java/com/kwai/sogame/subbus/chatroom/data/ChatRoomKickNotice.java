/*
 * Copies the room id and message of a kick push into read-only fields; a null push leaves both
 * null.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;

public class ChatRoomKickNotice {

    private String roomId;
    private String content;

    public ChatRoomKickNotice(ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameKickPush push) {
        if (push != null) {
            this.roomId = push.roomId;
            this.content = push.content;
        }
    }

    public String getContent() {
        return content;
    }

    public String getRoomId() {
        return roomId;
    }
}
