/*
 * Parses a GameTopRankResponse into a game id and its ranking tabs, sorted by tab index through
 * GameTopRankData.fromPbArray. parsePb fills this instance and returns it, or returns null when
 * the argument is null or of another type. parsePbArray always returns null.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameTopRank;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.List;

public class GameTopRankResponseData implements IPBParse<GameTopRankResponseData> {

    public String gameId;
    public List<GameTopRankData> gameTopRankList;

    @Override
    public GameTopRankResponseData parsePb(Object... objects) {
        if (objects == null || objects[0] == null) {
            return null;
        }
        if (objects[0] instanceof ImGameTopRank.GameTopRankResponse) {
            ImGameTopRank.GameTopRankResponse pb = (ImGameTopRank.GameTopRankResponse) objects[0];
            gameId = pb.gameId;
            // Null when the response has no tabs.
            gameTopRankList = GameTopRankData.fromPbArray(pb.gameTopRank);
        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<GameTopRankResponseData> parsePbArray(Object... objects) {
        return null;
    }
}
