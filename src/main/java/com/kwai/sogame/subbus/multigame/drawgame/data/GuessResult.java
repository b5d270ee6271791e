/*
 * Reads a GuessResponse into the guessing player's info and the server's current time, setting the
 * fields on this object and returning it.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 用户猜词
 */
public class GuessResult implements PbParser<GuessResult> {
    public PlayerInfo player;
    public long serverTime;



    /**
     * The whole argument array becomes fromPb's varargs array, so only its first element is
     * examined.
     */
    @Override
    public GuessResult parsePb(Object[] param) {
        return fromPb(param);
    }

    public GuessResult fromPb(Object... params) {
        // Returns null without touching the fields when no argument is given or the first one is
        // not a GuessResponse.
        if (params == null || params.length <= 0) {
            return null;
        }
        if (params[0] instanceof ImGameDrawGuess.GuessResponse) {
            ImGameDrawGuess.GuessResponse pb = (ImGameDrawGuess.GuessResponse)params[0];
            player = PlayerInfo.fromProto(pb.userInfo);
            serverTime = pb.serverTimeNow;
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<GuessResult> parsePbArray(Object... param) {
        return null;
    }
}
