/*
 * Holds game rule text read from a rule-get response. parsePb copies the content and update time
 * into this instance and returns it, or returns null for any other argument. getRules returns the
 * same text as getContent, and parsePbArray always gives null.
 */
package com.kwai.sogame.subbus.multigame.whospy.data;

import com.kwai.sogame.combus.data.PbParser;

import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class WhoSpyGameRuleInfo implements IPBParse<WhoSpyGameRuleInfo>, PbParser<WhoSpyGameRuleInfo> {

    private String content;

    private long serverTimeNow;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getServerTimeNow() {
        return serverTimeNow;
    }

    public void setServerTimeNow(long serverTimeNow) {
        this.serverTimeNow = serverTimeNow;
    }


    @Override
    public WhoSpyGameRuleInfo parsePb(Object... objects) {
        if (objects == null || objects.length <= 0) {
            return null;
        }
        if (objects[0] instanceof ImGameWhoSpy.WhoSpyRuleGetResponse) {
            ImGameWhoSpy.WhoSpyRuleGetResponse proto = (ImGameWhoSpy.WhoSpyRuleGetResponse) objects[0];
            content = proto.content;
            // serverTimeNow takes the response's updateTime, unlike WhoSpyGameStat, whose
            // serverTimeNow comes from the response's own serverTimeNow field.
            serverTimeNow = proto.updateTime;
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<WhoSpyGameRuleInfo> parsePbArray(Object... objects) {
        return null;
    }

    public String getRules() {
        return content;
    }
}
