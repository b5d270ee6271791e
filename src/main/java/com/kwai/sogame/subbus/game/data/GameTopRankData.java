/*
 * Holds one ranking tab: its index, its name, the player's own rank and the list of ranked users,
 * built from GameTopRank messages. fromPbArray converts each message with fromPb and sorts the
 * result by tabIndex through compareTo.
 */
package com.kwai.sogame.subbus.game.data;

import android.support.annotation.NonNull;

import com.kuaishou.im.game.nano.ImGameTopRank;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameTopRankData implements Comparable<GameTopRankData> {
    public int tabIndex;
    public String tabName;
    public UserRankData myRank;
    public List<UserRankData> userRankList;

    public static GameTopRankData fromPb(ImGameTopRank.GameTopRank gameTopRank) {
        if (gameTopRank == null) {
            return null;
        }
        GameTopRankData rankData = new GameTopRankData();
        rankData.tabIndex = gameTopRank.tabIndex;
        rankData.tabName = gameTopRank.tabName;
        rankData.myRank = UserRankData.fromPb(gameTopRank.myRank);
        rankData.userRankList = UserRankData.fromPbArray(gameTopRank.userRank);
        return rankData;
    }

    public static List<GameTopRankData> fromPbArray(ImGameTopRank.GameTopRank[] pbArray) {
        // Returns null, not an empty list, when the array is null or empty.
        if (pbArray == null || pbArray.length == 0) {
            return null;
        }
        List<GameTopRankData> dataList = new ArrayList<>(pbArray.length);
        for (int i = 0; i < pbArray.length; i++) {
            dataList.add(fromPb(pbArray[i]));
        }
        Collections.sort(dataList);
        return dataList;
    }

    @Override
    public int compareTo(@NonNull GameTopRankData o) {
        // Sorts ascending by tabIndex, so tabs 2, 0, 1 come out as 0, 1, 2.
        return this.tabIndex - o.tabIndex;
    }
}
