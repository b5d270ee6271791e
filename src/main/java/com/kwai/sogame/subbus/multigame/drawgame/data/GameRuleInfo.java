/*
 * Parses a RuleGetResponse into rule text and its update time, filling this instance in place
 * through the IPBParse contract that getRule relies on.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class GameRuleInfo implements IPBParse<GameRuleInfo>{

    public String content;

    public long updateTime;

    /**
     * Only params[0] is read. If it is not a RuleGetResponse, null is returned and this object is
     * left unchanged.
     */
    @Override
    public GameRuleInfo parsePb(Object... params) {
        if(params == null || params.length <= 0){
            return null;
        }
        if(params[0] instanceof  ImGameDrawGuess.RuleGetResponse){
            ImGameDrawGuess.RuleGetResponse response = (ImGameDrawGuess.RuleGetResponse)params[0];
            this.content = response.content;
            this.updateTime = response.updateTime;
            return this;
        }
        return null;
    }

    /**
     * Always returns null.
     */
    @Override
    public ArrayList<GameRuleInfo> parsePbArray(Object... objects) {
        return null;
    }
}
