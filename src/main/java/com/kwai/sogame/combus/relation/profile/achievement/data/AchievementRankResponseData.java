/*
 * Parses the gift rank response protobuf into the charm and electric rank boards by filling this
 * instance's fields.
 */
package com.kwai.sogame.combus.relation.profile.achievement.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

/**
 * 魅力排行榜以及财富排行榜pb数据返回对象
 *
 */
public class AchievementRankResponseData implements IPBParse<AchievementRankResponseData> {

    public AchievementRankInfo charmRankInfo;
    public AchievementRankInfo electricRankInfo;

    @Override
    public AchievementRankResponseData parsePb(Object... params) {
        // Returns null when no arguments are given or when the first one is not a gift rank
        // response; only params[0] is read.
        if (params == null || params.length <= 0) {
            return null;
        }

        if (params[0] instanceof ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGiftRankResponse) {
            ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGiftRankResponse pb = (ImGameMultiPlayerChatRoom.MultiPlayerChatRoomGiftRankResponse) params[0];
            // A missing board leaves its field untouched, so on a new instance it stays null.
            if (pb.charmRank != null) {
                charmRankInfo = AchievementRankInfo.fromPb(pb.charmRank);
            }

            if (pb.electricRank != null) {
                electricRankInfo = AchievementRankInfo.fromPb(pb.electricRank);
            }
            return this;
        }

        return null;
    }

    @Override
    public ArrayList<AchievementRankResponseData> parsePbArray(Object... objects) {
        // Array parsing is not supported here and always yields null.
        return null;
    }
}
