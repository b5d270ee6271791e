/*
 * Wraps the match id of a skipped match; the id is fixed at construction.
 */
package com.kwai.sogame.subbus.game.data;

/**
 * 游戏匹配,跳过,结果
 */
public class MatchUserSkip {

    private String matchId;

    public MatchUserSkip(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchId() {
        return matchId;
    }
}
