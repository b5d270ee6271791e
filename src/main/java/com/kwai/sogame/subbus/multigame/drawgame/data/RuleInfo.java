/*
 * Parses a rule response into its text content and update time, filling this instance and
 * returning it.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.sogame.combus.data.PbParsable;

import java.util.ArrayList;

public class RuleInfo implements PbParsable<RuleInfo> {
    public String content;
    public long updateTime;

    @Override
    public RuleInfo parsePb(Object[] parameters) {
        return fillFrom(parameters);
    }

    public RuleInfo fillFrom(Object... parameters) {
        // Missing parameters, or a first parameter of another type, return null and leave the
        // fields unchanged. Any parameters after the first are ignored.
        if ((parameters == null) || (parameters.length <= 0)) {
            return null;
        }
        if (!(parameters[0] instanceof ImGameDrawGuess.RuleGetResponse)) {
            return null;
        }
        ImGameDrawGuess.RuleGetResponse pbRuleGetResponse = (ImGameDrawGuess.RuleGetResponse) parameters[0];
        content = pbRuleGetResponse.content;
        updateTime = pbRuleGetResponse.updateTime;
        return this;
    }

    @Override
    public ArrayList<RuleInfo> parsePbArray(Object[] parameters) {
        return null;
    }
}
