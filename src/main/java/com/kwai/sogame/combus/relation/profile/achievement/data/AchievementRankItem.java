/*
 * Converts gift rank protobuf entries into plain rank items holding uid, position, position change
 * and score text.
 */
package com.kwai.sogame.combus.relation.profile.achievement.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;

import java.util.ArrayList;
import java.util.List;

public class AchievementRankItem {
  public long user;     //用户id
  public int rank;      //当前排名
  public int rankChange; //排名变化
  public String rankValue;   //排名的分值

  public static AchievementRankItem fromPb(ImGameMultiPlayerChatRoom.GiftRankItem pb) {
    // A null pb still returns an item, with user, rank and rankChange 0 and rankValue null.
    AchievementRankItem pbItem = new AchievementRankItem();
    if (pb != null) {
      pbItem.user = pb.uid;
      pbItem.rank = pb.rank;
      pbItem.rankChange = pb.rankChange;
      pbItem.rankValue = pb.rankValue;
    }
    return pbItem;
  }

  public static List<AchievementRankItem> fromPbArray(ImGameMultiPlayerChatRoom.GiftRankItem[] pbs) {
    List<AchievementRankItem> list = null;
    // Returns null, not an empty list, for a null or empty array; null elements are skipped, so
    // three entries with one null give a two-item list.
    if (pbs != null && pbs.length > 0) {
      list = new ArrayList<>(pbs.length);
      for (int i = 0; i < pbs.length; i++) {
        if (pbs[i] != null) {
          list.add(AchievementRankItem.fromPb(pbs[i]));
        }
      }
    }
    return list;
  }
}
