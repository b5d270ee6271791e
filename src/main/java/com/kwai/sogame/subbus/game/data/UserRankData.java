/*
 * Turns leaderboard entries from a nationwide top-rank response into UserRankData objects with
 * public fields. fromPb converts one entry and fromPbArray converts a whole array. parsePbArray is
 * the IPBParse entry point: it unwraps the response and passes its rank array on to fromPbArray.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameTopRank;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class UserRankData implements IPBParse<UserRankData>{
    public long user;
    public int rank;
    public long score;
    public int level;
    public String province;

    public static UserRankData fromPb(ImGameTopRank.UserRank userRank) {
        if (userRank == null) {
            return null;
        }
        UserRankData data = new UserRankData();
        // Only the user id is kept from the entry's user, which must be non-null here.
        data.user = userRank.user.uid;
        data.rank = userRank.rank;
        data.score = userRank.score;
        data.level = userRank.level;
        data.province = userRank.province;
        return data;
    }

    public static ArrayList<UserRankData> fromPbArray(ImGameTopRank.UserRank[] userRanks) {
        // Returns null, not an empty list, for a missing or empty array. Null entries are skipped,
        // so a three-entry array with one null yields a list of two.
        if (userRanks == null || userRanks.length == 0) {
            return null;
        }
        ArrayList<UserRankData> userRankDatas = new ArrayList<>(userRanks.length);
        for (int i = 0; i < userRanks.length; i++) {
            UserRankData data = fromPb(userRanks[i]);
            if(data != null){
                userRankDatas.add(data);
            }
        }
        return userRankDatas;
    }

    @Override
    public ArrayList<UserRankData> parsePbArray(Object... args) {
        if (args != null && args.length > 0) {
            // Any other first argument, no arguments, or a response with no ranks gives null.
            if (args[0] instanceof ImGameTopRank.GameCountryTopRankResponse) {
                ImGameTopRank.GameCountryTopRankResponse rankResponse = (ImGameTopRank.GameCountryTopRankResponse)args[0];
                if (rankResponse.userRank != null && rankResponse.userRank.length > 0) {
                    return fromPbArray(rankResponse.userRank);
                }
            }
        }
        return null;
    }

    @Override
    public UserRankData parsePb(Object... args) {
        // Single-entry parsing is not handled here and always returns null.
        return null;
    }
}
