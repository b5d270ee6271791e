package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;

/**
 * A game status update of a chat room: the room, its game and the server time of the update,
 * which orders the updates (version).
 */
public class ChatRoomSettingData {
    public String roomId;
    public ChatRoomGameInfo gameInfo;
    public long version;
    public byte[] extra;

    public ChatRoomSettingData(ImGameMultiPlayerChatRoomGame.ChatRoomGameStatusUpdate update) {
        if (update != null) {
            roomId = update.gameRoomId;
            version = update.serverTimeNow;
            extra = update.extra;
            if (update.gameInfo != null) {
                gameInfo = new ChatRoomGameInfo(update.gameInfo);
            }
        }
    }
}
