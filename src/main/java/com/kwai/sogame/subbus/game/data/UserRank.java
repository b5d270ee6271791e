/*
 * One player's entry in a country top rank: uid, rank, score, level and province. parsePbArray
 * takes a GameCountryTopRankResponse at index 0 and turns its userRank array into a list through
 * fromRanks, which calls fromRank for each entry. parsePb goes through parseSingle, which always
 * returns null.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameTopRank;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class UserRank implements PbParser {

    public long uid;
    public int rank;
    public long score;
    public int level;
    public String province;

    /**
     * Returns null for a null entry. rank.user is dereferenced without a check, so an entry
     * without a user throws.
     */
    public static UserRank fromRank(ImGameTopRank.UserRank rank) {
        if (rank == null) {
            return null;
        }
        UserRank userRank = new UserRank();
        userRank.uid = rank.user.uid;
        userRank.rank = rank.rank;
        userRank.score = rank.score;
        userRank.level = rank.level;
        userRank.province = rank.province;
        return userRank;
    }

    /**
     * Null or empty input gives null, not an empty list. Null entries are skipped, so the result
     * can be shorter than the input: three entries with a null in the middle give a list of two.
     */
    public static ArrayList<UserRank> fromRanks(ImGameTopRank.UserRank[] userRanks) {
        if (userRanks == null || userRanks.length == 0) {
            return null;
        }
        ArrayList<UserRank> ranks = new ArrayList<>(userRanks.length);
        for (int i = 0; i < userRanks.length; i++) {
            UserRank userRank = fromRank(userRanks[i]);
            if (userRank != null) {
                ranks.add(userRank);
            }
        }
        return ranks;

    }

    @Override
    public Object parsePb(Object[] args) {
        return parseSingle(args);
    }

    @Override
    public ArrayList<UserRank> parsePbArray(Object... res) {
        if (res != null && res.length > 0) {
            if (res[0] instanceof ImGameTopRank.GameCountryTopRankResponse) {
                ImGameTopRank.GameCountryTopRankResponse response = (ImGameTopRank.GameCountryTopRankResponse) res[0];
                // An empty or missing rank array also gives null.
                if (response.userRank != null && response.userRank.length > 0) {
                    return fromRanks(response.userRank);
                }
                return null;
            } else {
                return null;
            }
        }

        return null;
    }

    /**
     * Always returns null, whatever arguments are given.
     */
    public UserRank parseSingle(Object... args) {
        return null;
    }
}
