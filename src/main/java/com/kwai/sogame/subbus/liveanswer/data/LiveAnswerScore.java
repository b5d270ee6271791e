package com.kwai.sogame.subbus.liveanswer.data;

/**
 * The result of a finished quiz: winners, players, the whole bonus and each winner's share (cents).
 */
public class LiveAnswerScore {

    private final int winnerCount;

    private final int playerCount;

    private final long totalBonus;

    private final long bonus;

    public LiveAnswerScore(int winnerCount, int playerCount, long totalBonus, long bonus) {
        this.winnerCount = winnerCount;
        this.playerCount = playerCount;
        this.totalBonus = totalBonus;
        this.bonus = bonus;
    }

    public int getWinnerCount() {
        return winnerCount;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public long getTotalBonus() {
        return totalBonus;
    }

    public long getBonus() {
        return bonus;
    }
}
