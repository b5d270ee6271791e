/*
 * Represents one ranked user: uid, rank, score, level and province, converted from a UserRank
 * protobuf. The static fromPb and fromPbArray do the conversion, and GameTopRankTab uses them too.
 * parsePbArray reads a GameCountryTopRankResponse through fromPbArray, while parsePb delegates to
 * parsePbItem, which returns null.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameTopRank;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class RankUser implements PbParser{

    public long uid;
    public int rank;
    public long score;
    public int level;
    public String province;

    /**
     * Returns null for a null protobuf; userRank.user must be non-null because its uid is read
     * directly.
     */
    public static RankUser fromPb(ImGameTopRank.UserRank userRank){
        if(userRank == null){
            return null;
        }
        RankUser rankUser = new RankUser();
        rankUser.uid = userRank.user.uid;
        rankUser.rank = userRank.rank;
        rankUser.score = userRank.score;
        rankUser.level = userRank.level;
        rankUser.province = userRank.province;
        return rankUser;
    }

    /**
     * Null or empty input gives null. Null entries are skipped, so the result can be shorter than
     * the array: three entries with one null give two users.
     */
    public static ArrayList<RankUser> fromPbArray(ImGameTopRank.UserRank[] userRanks){
        if(userRanks == null || userRanks.length == 0){
            return null;
        }
        ArrayList<RankUser> rankUsers = new ArrayList<>(userRanks.length);
        for(int i = 0; i < userRanks.length; i++){
            RankUser rankUser = RankUser.fromPb(userRanks[i]);
            if(rankUser != null){
                rankUsers.add(rankUser);
            }
        }
        return rankUsers;
    }

    @Override
    public RankUser parsePb(Object... data) {
        return parsePbItem(data);
    }

    @Override
    public ArrayList<RankUser> parsePbArray(Object... data) {
        if(data==null || data.length <= 0) {
            return null;
        }
        if(data[0] instanceof ImGameTopRank.GameCountryTopRankResponse){
            ImGameTopRank.GameCountryTopRankResponse res = (ImGameTopRank.GameCountryTopRankResponse) data[0];
            if(res.userRank != null && res.userRank.length > 0){
                return fromPbArray(res.userRank);
            }
        }
        return null;
    }

    public RankUser parsePbItem(Object... data) {
        return null;
    }

}
