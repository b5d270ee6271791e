/*
 * Result of a guess: parsePb copies the guesser's UserInfo and the server's current time from a
 * GuessResponse into this instance.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class GuessResponseData implements IPBParse<GuessResponseData>{

    public UserInfo userInfo;

    public long serverTime;

    @Override
    public GuessResponseData parsePb(Object... params) {
        if(params == null || params.length <= 0){
            return null;
        }
        // Returns null when params[0] is not a GuessResponse. The reply's serverTimeNow is stored
        // as serverTime.
        if(params[0] instanceof ImGameDrawGuess.GuessResponse){
            ImGameDrawGuess.GuessResponse response = (ImGameDrawGuess.GuessResponse)params[0];
            this.userInfo = UserInfo.fromPb(response.userInfo);
            this.serverTime = response.serverTimeNow;
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<GuessResponseData> parsePbArray(Object... objects) {
        return null;
    }
}
