/*
 * Copies the room id and message text out of a kick push into a plain holder. A null push leaves
 * both fields null.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;

public class ChatRoomKickInfo {
    private String roomId;
    private String content;

    public ChatRoomKickInfo(ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameKickPush multiPlayerChatRoomGameKickPush) {
        if (multiPlayerChatRoomGameKickPush != null) {
            this.roomId = multiPlayerChatRoomGameKickPush.roomId;
            this.content = multiPlayerChatRoomGameKickPush.content;
        }
    }

    public String getContent() {
        return content;
    }

    public String getRoomId() {
        return roomId;
    }
}
