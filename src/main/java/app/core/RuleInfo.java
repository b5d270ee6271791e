/*
 * Game rule text and its update time, parsed from a WhoSpyRuleGetResponse that WhoSpyBiz.getRule
 * requests.
 */
package app.core;

import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 游戏规则说明
 */
public class RuleInfo implements PbParser<RuleInfo> {
    private String content;
    /**
     * Copied from response.updateTime with no unit conversion.
     */
    private long updateTime;

    @Override
    public RuleInfo parsePb(Object... args) {
        return parseRuleInfo(args);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns null unless args[0] is a WhoSpyRuleGetResponse. Otherwise it copies content and
     * updateTime unchanged and returns this. There is no sub-message check because both fields sit
     * at the top level of the response.
     */
    public RuleInfo parseRuleInfo(Object... args) {
        if (args != null && args.length > 0) {
            if (args[0] instanceof ImGameWhoSpy.WhoSpyRuleGetResponse) {
                ImGameWhoSpy.WhoSpyRuleGetResponse response = (ImGameWhoSpy.WhoSpyRuleGetResponse) args[0];
                content = response.content;
                updateTime = response.updateTime;
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<RuleInfo> parsePbArray(Object... args) {
        return null;
    }
}
