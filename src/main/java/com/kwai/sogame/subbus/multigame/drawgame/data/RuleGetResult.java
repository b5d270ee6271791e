/*
 * Reads a RuleGetResponse into the rule text and its update time, storing them on this object and
 * returning it. parsePb forwards its array straight to fromPb as the varargs array.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 请求远端规则
 */
public class RuleGetResult implements PbParser<RuleGetResult> {
    public String content;
    // 更新时间
    public long updateTime;

    @Override
    public RuleGetResult parsePb(Object[] param) {
        return fromPb(param);
    }

    public RuleGetResult fromPb(Object... params) {
        // No argument, or a first argument that is not a RuleGetResponse, gives null and leaves
        // content and updateTime as they were.
        if (params == null || params.length <= 0) {
            return null;
        }
        if (params[0] instanceof ImGameDrawGuess.RuleGetResponse) {
            ImGameDrawGuess.RuleGetResponse pb = (ImGameDrawGuess.RuleGetResponse)params[0];
            content = pb.content;
            updateTime = pb.updateTime;
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<RuleGetResult> parsePbArray(Object... param) {
        return null;
    }
}
