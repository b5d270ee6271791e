/*
 * Builds a list of per-game rank rows, each with game id, name and the player's level, from a
 * top-rank game list response.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameTopRank;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class GameRankItem implements PbParser {

    public String gameId;
    public String gameName;
    public int myLevel;

    @Override
    public Object parsePb(Object[] obj) {
        return parseItem(obj);
    }



    @Override
    public ArrayList<GameRankItem> parsePbArray(Object... obj) {
        // Returns null for a null array, a null or foreign first element, or an empty gameRank, so
        // any non-null result holds at least one item.
        if (obj == null || obj[0] == null) {
            return null;
        }
        if (obj[0] instanceof ImGameTopRank.GameTopRankGameListResponse) {
            ImGameTopRank.GameTopRankGameListResponse response =
                    (ImGameTopRank.GameTopRankGameListResponse) obj[0];
            if (response.gameRank != null && response.gameRank.length > 0) {
                // Capacity is preset to the rank count, and items are added in the response's
                // order, one per entry.
                ArrayList<GameRankItem> mList = new ArrayList<>(response.gameRank.length);
                for (int i = 0; i < response.gameRank.length; i++) {
                    GameRankItem item = new GameRankItem();
                    item.gameId = response.gameRank[i].gameId;
                    item.gameName = response.gameRank[i].gameName;
                    item.myLevel = response.gameRank[i].myLevel;
                    mList.add(item);
                }
                return mList;
            }
        }
        return null;
    }

    public GameRankItem parseItem(Object... object) {
        return null;
    }

}
