/*
 * Parses a game list response into ChatRoomSupportedGameItem entries and drops any entry that
 * fillFromPb rejects.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomGameList implements PbParser<ChatRoomGameList> {

    private List<ChatRoomSupportedGameItem> mItemList;

    /**
     * Returns null for any input that is not a game list response. A successful parse replaces
     * mItemList with a new list.
     */
    @Override
    public ChatRoomGameList parsePb(Object... datas) {
        if (datas != null && datas.length > 0 && datas[0] instanceof ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameListResponse) {
            ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameListResponse response
                    = (ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameListResponse) datas[0];
            mItemList = new ArrayList<>(response.gameItem.length);
            for (ImGameMultiPlayerChatRoom.MultiPlayerGameItem item : response.gameItem) {
                ChatRoomSupportedGameItem target = new ChatRoomSupportedGameItem().fillFromPb(item);
                // Entries that fillFromPb returns as null are skipped. For example, 4 items with 1
                // rejected leave 3.
                if (target != null) {
                    mItemList.add(target);
                }
            }
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<ChatRoomGameList> parsePbArray(Object... datas) {
        return null;
    }

    /**
     * This is null until parsePb succeeds.
     */
    public List<ChatRoomSupportedGameItem> getItemList() {
        return mItemList;
    }
}
