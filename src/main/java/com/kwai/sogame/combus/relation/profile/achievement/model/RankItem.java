/*
 * Copies gift-rank proto entries into plain objects, either one at a time or as a list.
 */
package com.kwai.sogame.combus.relation.profile.achievement.model;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;

import java.util.ArrayList;
import java.util.List;

public class RankItem {

    public long uid;  //用户id
    public int rank;  //用户排名
    public int rankChange;  //排名变化
    /**
     * Kept as the string the server sent; it is not parsed into a number.
     */
    public String rankValue;

    public static RankItem fromProto(ImGameMultiPlayerChatRoom.GiftRankItem item) {
        // A null proto still yields an object with uid 0, rank 0 and rankValue null, so this
        // method never returns null.
        RankItem jsItem = new RankItem();
        if (item != null) {
            jsItem.uid = item.uid;
            jsItem.rank = item.rank;
            jsItem.rankChange = item.rankChange;
            jsItem.rankValue = item.rankValue;
        }
        return jsItem;
    }

    public static List<RankItem> listFromProto(ImGameMultiPlayerChatRoom.GiftRankItem[] items) {
        // Returns null rather than an empty list for null or empty input.
        if (items == null || items.length == 0) {
            return null;
        }
        List<RankItem> list = new ArrayList<>(items.length);
        for (int i = 0; i < items.length; i++) {
            // Null entries are skipped, so the list can be shorter than the array: three entries
            // with one null give two items.
            if (items[i] != null) {
                list.add(fromProto(items[i]));
            }
        }
        return list;
    }
}
