/*
 * Turns a GameTopRankGameListResponse protobuf into a list of leaderboard games, each with its id,
 * name and the user's level in it. parsePbArray does this work. parsePb delegates to parsePbItem,
 * which returns null.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameTopRank;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 排行榜游戏信息
 *
 */
public class GameTopRankGame implements PbParser {
    public String gameId;  // 游戏id
    public String gameName; // 游戏名称
    public int myLevel;

    @Override
    public GameTopRankGame parsePb(Object... data) {
        return parsePbItem(data);
    }

    @Override
    public ArrayList<GameTopRankGame> parsePbArray(Object... data) {
        // A null argument or a null first element yields null.
        if(data == null || data[0] == null) {
            return null;
        }
        if(data[0] instanceof ImGameTopRank.GameTopRankGameListResponse) {
            ImGameTopRank.GameTopRankGameListResponse res = (ImGameTopRank.GameTopRankGameListResponse) data[0];
            // Builds one GameTopRankGame per gameRank entry, in array order. A response of another
            // type, or one with no entries, yields null rather than an empty list.
            if(res.gameRank != null && res.gameRank.length > 0) {
                int length = res.gameRank.length;
                ArrayList<GameTopRankGame> list = new ArrayList<>(length);
                for(int i = 0; i < length; i++) {
                    GameTopRankGame gameTopRankGame = new GameTopRankGame();
                    gameTopRankGame.gameId = res.gameRank[i].gameId;
                    gameTopRankGame.gameName = res.gameRank[i].gameName;
                    gameTopRankGame.myLevel = res.gameRank[i].myLevel;
                    list.add(gameTopRankGame);
                }
                return list;
            }
        }
        return null;
    }

    public GameTopRankGame parsePbItem(Object... data) {
        return null;
    }
}
