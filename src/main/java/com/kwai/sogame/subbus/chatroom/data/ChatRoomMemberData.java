package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;

/**
 * An emoji a room member sent from a game seat (game emoji push).
 */
public class ChatRoomMemberData {
    public String roomId;
    public long userId;
    public int emojiType;

    public ChatRoomMemberData(ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameEmojPush push) {
        if (push != null) {
            roomId = push.roomId;
            emojiType = push.emoj;
            if (push.from != null) {
                userId = push.from.uid;
            }
        }
    }
}
