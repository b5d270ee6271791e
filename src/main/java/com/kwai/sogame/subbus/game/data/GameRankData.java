/*
 * Holds one game's id and name and the player's level in that game. parsePbArray builds a list of
 * these from a GameTopRankGameListResponse, while the single-object parsePb always returns null.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameTopRank;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class GameRankData implements IPBParse<GameRankData> {
    public String gameId;
    public String gameName;
    public int level;

    @Override
    public ArrayList<GameRankData> parsePbArray(Object... object) {
        // Returns null, not an empty list, when the argument is null, is of another type, or
        // carries no gameRank entries, so callers must check for null.
        if (object == null || object[0] == null) {
            return null;
        }

        if (object[0] instanceof ImGameTopRank.GameTopRankGameListResponse) {
            ImGameTopRank.GameTopRankGameListResponse rankListResponse = (ImGameTopRank.GameTopRankGameListResponse) object[0];
            if (rankListResponse.gameRank == null || rankListResponse.gameRank.length <= 0) {
                return null;
            }

            // One new object is created per entry, in message order, and the list is sized to the
            // entry count up front.
            ArrayList<GameRankData> gameRankList = new ArrayList<>(rankListResponse.gameRank.length);
            for (int i = 0; i < rankListResponse.gameRank.length; i++) {
                GameRankData gameRankData = new GameRankData();
                gameRankData.gameId = rankListResponse.gameRank[i].gameId;
                gameRankData.gameName = rankListResponse.gameRank[i].gameName;
                gameRankData.level = rankListResponse.gameRank[i].myLevel;
                gameRankList.add(gameRankData);
            }
            return gameRankList;
        }
        return null;
    }

    @Override
    public GameRankData parsePb(Object... object) {
        return null;
    }
}
