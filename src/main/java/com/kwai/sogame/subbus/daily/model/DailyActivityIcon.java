package com.kwai.sogame.subbus.daily.model;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.platform.nano.ImGameDailyActivity;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * Model of the activity icon reply, with fields copied from the response message by parseSingle.
 * The Gson names let DailyConfigManager cache it as JSON and read it back on a later start. Only
 * single parsing is supported; parsePbArray returns null.
 */
public class DailyActivityIcon implements PbParser {
    @SerializedName("tips")
    private String tips;

    @SerializedName("show")
    private boolean show;

    @SerializedName("endTime")
    private long endTime;

    @SerializedName("url")
    private String url;

    @Override
    public Object parsePb(Object... data) {
        return parseSingle(data);
    }

    @Override
    public ArrayList<DailyActivityIcon> parsePbArray(Object... data) {
        return null;
    }

    public DailyActivityIcon parseSingle(Object... data) {
        if (data == null || data.length <= 0) {
            return null;
        }
        // Any other first argument yields null, not a partly filled object.
        if (!(data[0] instanceof ImGameDailyActivity.DailyActivityIconResponse)) {
            return null;
        }
        ImGameDailyActivity.DailyActivityIconResponse pb = (ImGameDailyActivity.DailyActivityIconResponse) data[0];
        this.tips = pb.tips;
        this.show = pb.show;
        this.endTime = pb.endtime;
        this.url = pb.url;
        return this;
    }

    public String getTips() {
        return tips;
    }

    public long getEndTime() {
        return endTime;
    }
}
