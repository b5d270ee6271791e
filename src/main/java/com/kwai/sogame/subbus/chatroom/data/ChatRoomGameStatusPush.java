/*
 * Wraps a game status update push: the server time, the extra bytes as the same array reference,
 * the game room id, and the game info rebuilt as a ChatRoomGameInfo.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;

public class ChatRoomGameStatusPush {
    public long serverTimeNow;
    public byte[] extra;
    public ChatRoomGameInfo gameInfo;
    public String gameRoomId;

    public ChatRoomGameStatusPush(ImGameMultiPlayerChatRoomGame.ChatRoomGameStatusUpdate pb) {
        this.serverTimeNow = pb.serverTimeNow;
        this.extra = pb.extra;
        this.gameInfo = new ChatRoomGameInfo(pb.gameInfo);
        this.gameRoomId = pb.gameRoomId;
    }
}
