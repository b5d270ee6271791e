/*
 * Copies an emoji push into the room id, the emoji code and the sender uid. The push and its from
 * field must be non-null.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;

public class ChatRoomEmojiInfo {
    public String roomId;
    public int emoji;
    public long from;

    public ChatRoomEmojiInfo(ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameEmojPush pb) {
        roomId = pb.roomId;
        emoji = pb.emoj;
        from = pb.from.uid;
    }
}
