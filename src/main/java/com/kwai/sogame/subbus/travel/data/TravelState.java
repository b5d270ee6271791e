/*
 * Captures a friend travel's status and progress. It is built either from a TravelStat with a
 * caller-given status, or from a stat response by parsePb, which sets status 2 on success. The
 * SerializedName annotations fix each Gson JSON key to the current field name, so renaming a field
 * keeps its JSON key. TSS marks ints meant to lie between 1 and 4.
 */
package com.kwai.sogame.subbus.travel.data;

import android.support.annotation.IntRange;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameFriendTravel;
import com.kwai.sogame.combus.data.PbParser;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class TravelState implements PbParser<TravelState> {
    @SerializedName("friendId")
    private long friendId;
    @SerializedName("travelId")
    private long travelId;
    @SerializedName("progress")
    private int progress;
    @SerializedName("provinceName")
    private String provinceName;
    @SerializedName("travelStatus")
    private int travelStatus;
    @SerializedName("isTravelFinish")
    private boolean isTravelFinish;

    public TravelState() {

    }
    /**
     * With a null travelStat, every field keeps its default. Otherwise stat.target must be
     * non-null, because its uid is read without a check.
     */
    public TravelState(ImGameFriendTravel.TravelStat travelStat, int travelStatus) {
        if (travelStat != null) {
            this.friendId = travelStat.target.uid;
            this.travelId = travelStat.travelId;
            this.progress = travelStat.progress;
            this.provinceName = travelStat.provinceName;
            this.travelStatus = travelStatus;
            this.isTravelFinish = travelStat.finishedTravel;
        }
    }


    public long getFriendId(){
        return friendId;
    }

    public long getTravelId(){
        return travelId;
    }
    public int getProgress(){
        return progress;
    }

    public String getProvinceName(){
        return provinceName;
    }

    public int getTravelStatus(){
        return travelStatus;
    }
    public boolean isTravelFinish(){
        return isTravelFinish;
    }
    /**
     * Returns null when args is null or empty, the first item is not a stat response, stat is
     * missing, or travelId is 0 or negative, so a stat with travelId 0 produces no state.
     * Otherwise it fills and returns this. The stat's target must be non-null.
     */
    @Override public TravelState parsePb(Object... args) {
        if (args != null && args.length > 0) {
            if (args[0] instanceof ImGameFriendTravel.TravelStatResponse) {
                ImGameFriendTravel.TravelStatResponse travelStatResponse =
                        (ImGameFriendTravel.TravelStatResponse) args[0];
                if (travelStatResponse.stat != null) {
                    if (travelStatResponse.stat.travelId <= 0) {
                        return null;
                    }
                    this.friendId = travelStatResponse.stat.target.uid;
                    this.travelId = travelStatResponse.stat.travelId;
                    this.progress = travelStatResponse.stat.progress;
                    this.provinceName = travelStatResponse.stat.provinceName;
                    this.travelStatus = 2;
                    this.isTravelFinish = travelStatResponse.stat.finishedTravel;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return this;
    }

    @Override public ArrayList<TravelState> parsePbArray(Object... args) {
        return null;
    }


    /**
     * Source-retained annotation: Android lint checks that values annotated with TSS lie in 1 to 4
     * inclusive, and nothing of it remains at run time.
     */
    @IntRange(from = 1L, to = 4L)
    @Retention(RetentionPolicy.SOURCE)
    public @interface TSS {
    }
}
