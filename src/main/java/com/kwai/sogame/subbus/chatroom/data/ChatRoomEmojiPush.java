/*
 * Copies the room id, emoji id and sender uid out of an emoji push message; pb and its from field
 * must be non-null.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;

public class ChatRoomEmojiPush {
    public String roomId;
    public int emojiId;
    public long fromUid;

    public ChatRoomEmojiPush(ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameEmojPush pb) {
        roomId = pb.roomId;
        emojiId = pb.emoj;
        fromUid = pb.from.uid;
    }
}
