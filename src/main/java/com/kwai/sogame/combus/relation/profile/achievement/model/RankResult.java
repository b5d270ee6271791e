/*
 * PbResult fills this parser from the gift-rank response. parsePb delegates to parseResponse,
 * which writes both rank sections into this same instance and returns it.
 */
package com.kwai.sogame.combus.relation.profile.achievement.model;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class RankResult implements PbParser<RankResult> {

    public RankInfo charmRank;

    public RankInfo electricRank;

    @Override
    public RankResult parsePb(Object... params) {
        return parseResponse(params);
    }

    @Override
    public ArrayList<RankResult> parsePbArray(Object... params) {
        // Array parsing is not supported and always yields null.
        return null;
    }

    public RankResult parseResponse(Object... objects) {
        // Only the first parameter is read. If it is not the gift-rank response, the method
        // returns null.
        if (objects != null && objects.length > 0 && objects[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGiftRankResponse) {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGiftRankResponse response = (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGiftRankResponse) objects[0];

            // A missing section leaves its field null, so the view can receive null for either
            // rank.
            if (response.charmRank != null) {
                charmRank = RankInfo.fromProto(response.charmRank);
            }
            if (response.electricRank != null) {
                electricRank = RankInfo.fromProto(response.electricRank);
            }
            return this;
        }
        return null;
    }
}
