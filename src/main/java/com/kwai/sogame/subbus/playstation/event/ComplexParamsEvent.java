/*
 * Passes a chat room id, four int values and a game id, in the same order, to the ShareParams
 * constructor and adds nothing else.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.ShareParams;

public class ComplexParamsEvent extends ShareParams {

    public ComplexParamsEvent(String chatRoomId, int shareType, int clickType,
            int shareAction, int toUid, String gameId) {
        super(chatRoomId, shareType, clickType, shareAction, toUid, gameId);
    }
}
