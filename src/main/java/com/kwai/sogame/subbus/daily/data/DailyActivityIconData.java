/*
 * Fills a corner-badge record from a daily-activity icon protobuf response. The Gson names on the
 * fields also let the same object be written to or read from JSON. parsePb copies the response
 * fields onto the receiver itself and returns it, so the caller decides which instance gets
 * filled.
 */
package com.kwai.sogame.subbus.daily.data;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.platform.nano.ImGameDailyActivity;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class DailyActivityIconData implements IPBParse<DailyActivityIconData> {

    /**
     * 角标的展示tips
     */
    @SerializedName("tips")
    private String tips;

    /**
     * 是否在入口处展示角标
     */
    @SerializedName("show")
    private boolean show;

    /**
     * 角标展示的结束时间
     */
    @SerializedName("endTime")
    private long endTime;

    @SerializedName("url")
    private String url;

    @Override
    public ArrayList<DailyActivityIconData> parsePbArray(Object... extras) {
        return null;
    }

    @Override
    public DailyActivityIconData parsePb(Object... extras) {
        // The first extra must be a DailyActivityIconResponse. Null or empty extras, or any other
        // type, return null and leave the fields unchanged.
        if (extras == null || extras.length <= 0) {
            return null;
        }
        if (extras[0] instanceof ImGameDailyActivity.DailyActivityIconResponse) {
            ImGameDailyActivity.DailyActivityIconResponse response = (ImGameDailyActivity.DailyActivityIconResponse) extras[0];
            // This overwrites this instance's fields instead of building a new object, so a reused
            // instance keeps only the latest response's values.
            tips = response.tips;
            show = response.show;
            // The protobuf field is spelled endtime in lower case and maps to endTime here.
            endTime = response.endtime;
            url=response.url;
            return this;
        }
        return null;
    }

    public String getTips(){return tips;}
    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isShow(){return show;}
    public void setShow(boolean show) {
        this.show = show;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
