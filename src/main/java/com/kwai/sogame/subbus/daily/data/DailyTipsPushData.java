/*
 * Holds the tip text and end time taken from a daily entry tip push. A null push leaves the tip
 * null and the end time 0.
 */
package com.kwai.sogame.subbus.daily.data;

import com.kuaishou.im.game.platform.nano.ImGameDailyActivity;

public class DailyTipsPushData {
    private String mTip;
    private long mEndTime;

    public DailyTipsPushData(ImGameDailyActivity.DailyEntryTipPush pushData){
        if (pushData != null){
            mTip = pushData.tips;
            mEndTime = pushData.endtime;
        }
    }

    public String getTip() {
        return mTip;
    }

    public void setTip(String tip) {
        mTip = tip;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }
}
