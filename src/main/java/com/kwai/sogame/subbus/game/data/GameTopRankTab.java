/*
 * Holds one tab of a game leaderboard: its index, its name, the user's own rank and the ranked
 * users, converted from a GameTopRank protobuf through RankUser. Tabs compare by tabIndex, so
 * fromGameTopRankArray returns them sorted in ascending index order.
 */
package com.kwai.sogame.subbus.game.data;

import android.support.annotation.NonNull;

import com.kuaishou.im.game.nano.ImGameTopRank;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 游戏排行榜某个tab页数据
 */
public class GameTopRankTab implements Comparable {
    public int tabIndex;
    public String tabName;
    public RankUser myRank;
    public List<RankUser> userRanks;

    @Override
    public int compareTo(@NonNull Object o) {
        return compareByTabIndex((GameTopRankTab) o);
    }

    public static GameTopRankTab fromGameTopRank(ImGameTopRank.GameTopRank gameTopRank) {
        if (gameTopRank == null) {
            return null;
        }
        GameTopRankTab gameTopRankTab = new GameTopRankTab();
        gameTopRankTab.tabIndex = gameTopRank.tabIndex;
        gameTopRankTab.tabName = gameTopRank.tabName;
        gameTopRankTab.myRank = RankUser.fromPb(gameTopRank.myRank);
        gameTopRankTab.userRanks = RankUser.fromPbArray(gameTopRank.userRank);
        return gameTopRankTab;
    }

    /**
     * A null or empty array gives null. For example, protobuf tabs with indexes 2, 0, 1 come back
     * in the order 0, 1, 2.
     */
    public static List<GameTopRankTab> fromGameTopRankArray(ImGameTopRank.GameTopRank[] gameTopRanks) {
        if (gameTopRanks == null || gameTopRanks.length == 0) {
            return null;
        }
        int length = gameTopRanks.length;
        List<GameTopRankTab> gameTopRankTabList = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            gameTopRankTabList.add(GameTopRankTab.fromGameTopRank(gameTopRanks[i]));
        }
        Collections.sort(gameTopRankTabList);
        return gameTopRankTabList;
    }

    public int compareByTabIndex(@NonNull GameTopRankTab another) {
        // Negative, zero or positive as this index is below, equal to or above the other; for
        // example, 1 against 3 gives -2.
        return this.tabIndex - another.tabIndex;
    }

}
