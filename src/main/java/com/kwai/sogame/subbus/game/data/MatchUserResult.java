/*
 * Holds a user-match outcome: the matched target's uid, the match id, an optional match sequence
 * and a countdown. Three constructors cover the cases where the sequence or countdown is not known
 * yet, and setMatchSeq lets the sequence be attached later.
 */
package com.kwai.sogame.subbus.game.data;

public class MatchUserResult {

    private long targetId;
    private String matchId;
    private String matchSeq;
    private int countDown;

    /**
     * Leaves matchSeq null and countDown 0.
     */
    public MatchUserResult(long targetId, String matchId) {
        this.targetId = targetId;
        this.matchId = matchId;
    }

    /**
     * Leaves matchSeq null until setMatchSeq is called, as MatchUserWithTipResult.setMatchSeq
     * does.
     */
    public MatchUserResult(long targetId, String matchId, int countDown) {
        this.targetId = targetId;
        this.matchId = matchId;
        this.countDown = countDown;
    }

    public MatchUserResult(long targetId, String matchId, String matchSeq, int countDown) {
        this.targetId = targetId;
        this.matchId = matchId;
        this.matchSeq = matchSeq;
        this.countDown = countDown;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchSeq(String matchSeq) {
        this.matchSeq = matchSeq;
    }

    public long getTargetId() {
        return targetId;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchSeq() {
        return matchSeq;
    }

    public int getCountDown() {
        return countDown;
    }

}
