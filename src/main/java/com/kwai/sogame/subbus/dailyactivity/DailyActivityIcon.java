/*
 * Holds the daily-activity entry settings: tips text, show flag, end time and url. Gson fills them
 * through the serialized names when DailyConfigManager reads its cached JSON, and parsePb fills
 * them from a protobuf icon response. Fields are only read through the getters.
 */
package com.kwai.sogame.subbus.dailyactivity;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.platform.nano.ImGameDailyActivity;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class DailyActivityIcon implements PbParser<DailyActivityIcon> {

    @SerializedName(value = "tips")
    private String tips;

    @SerializedName(value = "show")
    private boolean show;

    /**
     * Compared with System.currentTimeMillis in DailyConfigManager.shouldShowEntry, so it is
     * treated as epoch milliseconds.
     */
    @SerializedName(value = "endTime")
    private long endTime;//在此时间之后不再显示

    @SerializedName(value = "url")
    private String url;

    @Override
    public DailyActivityIcon parsePb(Object... objs) {
        return parseResponse(objs);
    }

    @Override
    public ArrayList<DailyActivityIcon> parsePbArray(Object... objs) {
        return null;
    }

    /**
     * Copies the response fields into this same instance and returns it. It returns null only for
     * null or empty input; a first argument of another type still returns this with its fields
     * unchanged.
     */
    public DailyActivityIcon parseResponse(Object... objs) {
        if (objs != null && objs.length > 0) {
            if (objs[0] instanceof ImGameDailyActivity.DailyActivityIconResponse) {
                ImGameDailyActivity.DailyActivityIconResponse response = (ImGameDailyActivity.DailyActivityIconResponse)objs[0];
                this.tips = response.tips;
                this.show = response.show;
                this.endTime = response.endtime;
                this.url = response.url;
            }
            return this;
        }
        return null;
    }

    public String getTips() {
        return tips;
    }

    public boolean isShow() {
        return show;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getUrl() {
        return url;
    }
}
