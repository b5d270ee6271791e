/*
 * Turns a GameTopRankResponse protobuf into a game id and a list of rank tabs, filling this object
 * in place and returning it. parsePb forwards to fromPb, and a null or different first argument
 * returns null and leaves the fields as they were.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameTopRank;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

public class GameTopRankInfo implements PbParser {

    public String gameId;
    public List<GameTopRankTab> ranks;

    @Override
    public Object parsePb(Object[] params) {
        return fromPb(params);
    }

    public GameTopRankInfo fromPb(Object... params) {
        if (params == null || params[0] == null) {
            return null;
        }

        if (params[0] instanceof ImGameTopRank.GameTopRankResponse) {
            ImGameTopRank.GameTopRankResponse response = (ImGameTopRank.GameTopRankResponse) params[0];
            this.gameId = response.gameId;
            // Converting the tab array into list entries is left to GameTopRankTab.
            this.ranks = GameTopRankTab.fromGameTopRankArray(response.gameTopRank);
            return this;
        }

        return null;
    }

    @Override
    public ArrayList<GameTopRankInfo> parsePbArray(Object... params) {
        return null;
    }
}
