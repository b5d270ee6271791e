/*
 * Splits a match-sync response that carries a tip into two parts: a MatchUserResult for the
 * matched target and a GameMatchVipTip for the status and VIP tip. The match sequence and id can
 * be set afterwards, but those setters only take effect once parseResponse has built the
 * MatchUserResult.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameMatchUser;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class GameMatchSyncResult implements PbParser {

    private MatchUserResult matchUserResult;
    private GameMatchVipTip vipTip;

    @Override
    public Object parsePb(Object[] data) {
        return parseResponse(data);
    }

    public MatchUserResult getMatchUserResult() {
        return matchUserResult;
    }

    public GameMatchVipTip getVipTip() {
        return vipTip;
    }

    /**
     * Before a successful parse, matchUserResult is null and the value is dropped.
     */
    public void setMatchSeq(String matchSeq) {
        if (matchUserResult != null) {
            matchUserResult.setMatchSeq(matchSeq);
        }
    }

    public void setMatchId(String matchId) {
        if (matchUserResult != null) {
            matchUserResult.setMatchId(matchId);
        }
    }

    public GameMatchSyncResult parseResponse(Object... data) {
        if (data != null && data.length > 0) {
            if (data[0] instanceof ImGameMatchUser.GameMatchUserSyncWithTipResponse) {
                ImGameMatchUser.GameMatchUserSyncWithTipResponse response = (ImGameMatchUser.GameMatchUserSyncWithTipResponse) data[0];
                // The target's uid is read directly, so the response must carry a target; the
                // countdown is passed through unchanged.
                this.matchUserResult = new MatchUserResult(response.target.uid, response.matchId, response.countdown);
                this.vipTip = new GameMatchVipTip(response.status, response.vipTip);
                return this;
            }
        }
        // Returned for a null, empty or differently typed input, and both parts stay null.
        return null;
    }

    @Override
    public ArrayList<GameMatchSyncResult> parsePbArray(Object... data) {
        return null;
    }
}
