/*
 * Turns a GameMatchUserSyncWithTipResponse into two objects: a MatchUserResult holding the target
 * uid, match id and countdown, and a GameMatchUserTip holding the status and VIP tip. Both stay
 * null until a parse succeeds.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameMatchUser;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class GameMatchUserSync implements PbParser {
    private MatchUserResult matchInfo;
    private GameMatchUserTip tip;

    @Override
    public Object parsePb(Object[] objects) {
        return parsePbObjects(objects);
    }

    public MatchUserResult getMatchInfo() {
        return matchInfo;
    }

    public GameMatchUserTip getTip() {
        return tip;
    }

    /**
     * Does nothing before a successful parse, because matchInfo is still null then.
     */
    public void setMatchId(String matchId) {
        if (matchInfo != null) {
            matchInfo.setMatchId(matchId);
        }
    }

    public GameMatchUserSync parsePbObjects(Object... objs) {
        // A null or empty array, or a first element of any other type, returns null rather than
        // this, so the parse result must be null-checked.
        if (objs != null && objs.length > 0) {
            if (objs[0] instanceof ImGameMatchUser.GameMatchUserSyncWithTipResponse) {
                ImGameMatchUser.GameMatchUserSyncWithTipResponse response = (ImGameMatchUser.GameMatchUserSyncWithTipResponse) objs[0];
                matchInfo = new MatchUserResult(response.target.uid, response.matchId, response.countdown);
                // This uses the two-argument GameMatchUserTip constructor, which wraps
                // response.vipTip in a new VipPrivilegeTip.
                tip = new GameMatchUserTip(response.status, response.vipTip);
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<GameMatchUserSync> parsePbArray(Object... objects) {
        return null;
    }
}
