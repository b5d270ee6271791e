/*
 * Copies one user's per-game totals from a UserGameStatItem protobuf: the game id and the play,
 * win, draw and lose counts. A null protobuf leaves gameId null and every count at zero.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameStat;

/**
 * 用户的游戏统计信息
 *
 */
public class UserGameStat {

    private String gameId;
    private int playCount;
    private int winCount;
    private int drawCount;
    private int loseCount;

    public UserGameStat(ImGameStat.UserGameStatItem pb){
        if(pb == null){
            return;
        }
        this.gameId = pb.gameId;
        this.playCount = pb.playCount;
        this.winCount = pb.winCount;
        this.drawCount = pb.drawCount;
        this.loseCount = pb.loseCount;
    }

    public String getGameId() {
        return gameId;
    }

    public int getWinCount() {
        return winCount;
    }
}
