/*
 * Holds the outcome of one round taken from a game-state response: a status code, the dead user's
 * uid and a position. parsePb fills and returns this instance, or returns null when the response
 * has no roundResult, and WhoSpyGameStat stores that result as its roundResult.
 */
package com.kwai.sogame.subbus.multigame.whospy.data;

import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class WhoSpyGameRoundResult implements IPBParse<WhoSpyGameRoundResult> {

    private int roundResultStatus;
    private long deadUser;
    private int position;


    public int getRoundResultStatus() {
        return roundResultStatus;
    }

    public void setRoundResultStatus(int roundResultStatus) {
        this.roundResultStatus = roundResultStatus;
    }

    public long getDeadUser() {
        return deadUser;
    }

    public void setDeadUser(long deadUser) {
        this.deadUser = deadUser;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public WhoSpyGameRoundResult parsePb(Object... objects) {
        if (objects == null || objects.length <= 0) {
            return null;
        }
        if (objects[0] instanceof ImGameWhoSpy.WhoSpyGameStatResponse) {
            ImGameWhoSpy.WhoSpyGameStatResponse proto = (ImGameWhoSpy.WhoSpyGameStatResponse) objects[0];
            if (proto.roundResult != null) {
                roundResultStatus = proto.roundResult.status;
                // A missing deadUser becomes 0 rather than leaving a null, so 0 means the response
                // named no user.
                deadUser = proto.roundResult.deadUser != null ? proto.roundResult.deadUser.uid : 0;
                position = proto.roundResult.position;
                return this;
            }
        }

        return null;
    }

    @Override
    public ArrayList<WhoSpyGameRoundResult> parsePbArray(Object... objects) {
        return null;
    }

    /**
     * getStatus, getSeat and getUserId return the same values as the plain getters for
     * roundResultStatus, position and deadUser.
     */
    public int getStatus() {
        return roundResultStatus;
    }

    public int getSeat() {
        return position;
    }

    public long getUserId() {
        return deadUser;
    }
}
