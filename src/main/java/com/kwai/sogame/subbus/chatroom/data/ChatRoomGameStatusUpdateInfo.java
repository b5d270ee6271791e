/*
 * Copies a game status update push into the server time, the extra bytes, the wrapped game info
 * and the room id.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;

public class ChatRoomGameStatusUpdateInfo {

    public long serverTimeNow;
    public ChatRoomGameInfo gameInfo;
    public byte[] extra;
    public String roomId;

    public ChatRoomGameStatusUpdateInfo(ImGameMultiPlayerChatRoomGame.ChatRoomGameStatusUpdate pb) {
        serverTimeNow = pb.serverTimeNow;
        extra = pb.extra;
        // The nested gameInfo is wrapped in ChatRoomGameInfo, while extra keeps the same byte
        // array as the push.
        gameInfo = new ChatRoomGameInfo(pb.gameInfo);
        roomId = pb.gameRoomId;
    }
}
