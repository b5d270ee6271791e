/*
 * Holds the text and end time copied from an entry-tip push, and leaves both unset for a null
 * message.
 */
package com.kwai.sogame.subbus.daily.model;

import com.kuaishou.im.game.platform.nano.ImGameDailyActivity;

public class DailyEntryTip {
    private String tips;
    private long endTime;

    public DailyEntryTip(ImGameDailyActivity.DailyEntryTipPush pb) {
        if (pb != null) {
            tips = pb.tips;
            endTime = pb.endtime;
        }
    }

    public String getTips() {
        return tips;
    }
}
