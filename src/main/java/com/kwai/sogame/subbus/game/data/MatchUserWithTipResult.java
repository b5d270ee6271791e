/*
 * Parses a GameMatchUserSyncWithTipResponse into two parts: a MatchUserResult with the target uid,
 * match id and countdown, and a MatchUserTimesLimitTip with the status and VIP tip. parsePb fills
 * this instance and returns it, or null for missing or other input.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameMatchUser;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class MatchUserWithTipResult implements IPBParse<MatchUserWithTipResult> {

    private MatchUserResult matchUserResult;
    private MatchUserTimesLimitTip tip;

    public MatchUserResult getMatchUserResult() {
        return matchUserResult;
    }

    public MatchUserTimesLimitTip getTip() {
        return tip;
    }

    /**
     * parsePb builds the match result without a sequence, so it is attached here; before a
     * successful parse this does nothing.
     */
    public void setMatchSeq(String matchSeq) {
        if (matchUserResult != null) {
            matchUserResult.setMatchSeq(matchSeq);
        }
    }

    @Override
    public MatchUserWithTipResult parsePb(Object... objects) {
        if (objects == null || objects.length <= 0) {
            return null;
        }
        if (objects[0] instanceof ImGameMatchUser.GameMatchUserSyncWithTipResponse) {
            ImGameMatchUser.GameMatchUserSyncWithTipResponse tipResponse = (ImGameMatchUser.GameMatchUserSyncWithTipResponse) objects[0];
            // tipResponse.target is read without a check, so the response must carry a target.
            matchUserResult = new MatchUserResult(tipResponse.target.uid,
                    tipResponse.matchId, tipResponse.countdown);
            tip = new MatchUserTimesLimitTip(tipResponse.status, tipResponse.vipTip);
            return this;
        }else {
            return null;
        }
    }

    @Override
    public ArrayList<MatchUserWithTipResult> parsePbArray(Object... objects) {
        return null;
    }

}
