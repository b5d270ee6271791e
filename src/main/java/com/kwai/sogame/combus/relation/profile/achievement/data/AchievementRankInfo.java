/*
 * Holds one rank board, made of the ranked users and the current user's own entry, converted from
 * the chat-room gift rank protobuf.
 */
package com.kwai.sogame.combus.relation.profile.achievement.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;

import java.util.List;

/**
 * 魅力排行或者财富排行，rank榜数据对象
 */
public class AchievementRankInfo {
    public List<AchievementRankItem> userAchievementRank;
    public AchievementRankItem       myAchievementRank;

    /**
     * Never returns null; a null pb yields an object whose two fields stay null.
     */
    public static AchievementRankInfo fromPb(ImGameMultiPlayerChatRoom.GiftRankInfo pb) {
        AchievementRankInfo infoItem = new AchievementRankInfo();
        if (pb != null) {
            infoItem.userAchievementRank = AchievementRankItem.fromPbArray(pb.giftRankItem);
            infoItem.myAchievementRank = AchievementRankItem.fromPb(pb.myGiftRank);
        }

        return infoItem;
    }
}
