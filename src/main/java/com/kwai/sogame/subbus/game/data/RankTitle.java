/*
 * Describes a user's rank title: its id, name, icon, in-use flag, game and a rank number. fromPb
 * builds one title and fromPbList builds a list. The rank does not come from the protobuf:
 * fromPbList sets the rank it is given on every title it creates.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameTopRank;

import java.util.ArrayList;
import java.util.List;

public class RankTitle {
    public long    id;
    public String  name;
    public String  icon;
    public boolean inUse;
    public String  gameId;
    public int     rank;

    public RankTitle(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public RankTitle(long id, String name, String icon, boolean inUse, String gameId) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.inUse = inUse;
        this.gameId = gameId;

        // The five-argument form starts rank at 0; callers set it afterwards through setRank.
        this.rank = 0;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public static RankTitle fromPb(ImGameTopRank.UserRankTitle rankTitle) {
        if (rankTitle == null) {
            return null;
        }

        return new RankTitle(rankTitle.id, rankTitle.name, rankTitle.icon, rankTitle.inUse, rankTitle.gameId);
    }

    public static List<RankTitle> fromPbList(ImGameTopRank.UserRankTitle[] rankTitles, int rank) {
        // A null or empty array gives null, not an empty list. Null elements are skipped, so three
        // titles with one null give a list of two, each with the same rank.
        if (rankTitles == null || rankTitles.length == 0) {
            return null;
        }

        int size = rankTitles.length;
        List<RankTitle> rankTitleList = new ArrayList<>(size);

        for (int i = 0; i < size; ++i) {
            RankTitle rankTitle = RankTitle.fromPb(rankTitles[i]);
            if (rankTitle != null) {
                rankTitle.setRank(rank);
                rankTitleList.add(rankTitle);
            }
        }

        return rankTitleList;
    }
}
