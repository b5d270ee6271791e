/*
 * Passes a game id and a chat room id, in that order, to StringPairParams.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.StringPairParams;

public class TwoStringEvent extends StringPairParams {

    public TwoStringEvent(String gameId, String chatRoomId) {
        super(gameId, chatRoomId);
    }
}
