/*
 * Converts one gift-rank proto into a ranked list plus the current user's own entry. A null proto
 * yields an instance whose two fields are both null.
 */
package com.kwai.sogame.combus.relation.profile.achievement.model;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;

import java.util.List;

public class RankInfo {
    public List<RankItem> items;
    public RankItem myRank;

    public static RankInfo fromProto(ImGameMultiPlayerChatRoom.GiftRankInfo info) {
        RankInfo rankInfo = new RankInfo();
        if (info != null) {
            // Stays null when the proto list is null or empty, so readers must check before
            // iterating.
            rankInfo.items = RankItem.listFromProto(info.giftRankItem);
            rankInfo.myRank = RankItem.fromProto(info.myGiftRank);
        }
        return rankInfo;
    }
}
