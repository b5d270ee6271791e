package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The games a chat room supports, from the room's game list reply.
 */
public class ChatRoomDetail implements PbParser<ChatRoomDetail> {

    private List<ChatRoomSupportedGameItem> supportedGames;

    public ChatRoomDetail() {
    }

    @Override
    public ChatRoomDetail parsePb(Object... pbObject) {
        if (pbObject == null || pbObject.length == 0
                || !(pbObject[0] instanceof ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameListResponse)) {
            return null;
        }
        ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameListResponse resp =
                (ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameListResponse) pbObject[0];
        supportedGames = new ArrayList<>();
        if (resp.gameItem != null) {
            for (ImGameMultiPlayerChatRoom.MultiPlayerGameItem item : resp.gameItem) {
                ChatRoomSupportedGameItem game = new ChatRoomSupportedGameItem().fillFromPb(item);
                if (game != null) {
                    supportedGames.add(game);
                }
            }
        }
        return this;
    }

    @Override
    public ArrayList<ChatRoomDetail> parsePbArray(Object... pbObject) {
        return null;
    }

    public List<ChatRoomSupportedGameItem> getSupportedGames() {
        return supportedGames;
    }
}
