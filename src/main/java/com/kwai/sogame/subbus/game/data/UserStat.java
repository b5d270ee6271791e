/*
 * Game statistics against one target user: play, win, draw and lose counts plus a list of recent
 * rooms. It is filled either from a UserUserStatItem protobuf or by Gson through the serialized
 * names. The counts are copied as given and are not checked against each other.
 */
package com.kwai.sogame.subbus.game.data;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameStat;

import java.util.ArrayList;
import java.util.List;

public class UserStat {

    @SerializedName("targetId")
    private long targetId;

    @SerializedName("playCount")
    private int playCount;

    @SerializedName("winCount")
    private int winCount;

    @SerializedName("drawCount")
    private int drawCount;

    @SerializedName("loseCount")
    private int loseCount;

    /**
     * Starts as an empty list so the protobuf constructor can append to it. A Gson instance using
     * the no-arg constructor replaces it only when the JSON has the recentFightStat key.
     */
    @SerializedName("recentFightStat")
    private List<RoomStat> recentFightStats = new ArrayList<>();

    public UserStat() {
    }

    /**
     * item.user is read without a null check. A null item leaves every count 0 and the list empty.
     */
    public UserStat(ImGameStat.UserUserStatItem item) {
        if (item != null) {
            targetId = item.user.uid;
            playCount = item.playCount;
            winCount = item.winCount;
            drawCount = item.drawCount;
            loseCount = item.loseCount;
            // Rooms are added in protobuf order. A null element still adds a RoomStat, with a null
            // room id and zero result and time.
            if (item.recentRoom != null && item.recentRoom.length > 0) {
                for (ImGameStat.RoomStat roomStat : item.recentRoom) {
                    recentFightStats.add(new RoomStat(roomStat));
                }
            }
        }
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getWinCount() {
        return winCount;
    }

    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

    public int getDrawCount() {
        return drawCount;
    }

    public void setDrawCount(int drawCount) {
        this.drawCount = drawCount;
    }

    public int getLoseCount() {
        return loseCount;
    }

    public void setLoseCount(int loseCount) {
        this.loseCount = loseCount;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this object.
     */
    public List<RoomStat> getRecentFightStats() {
        return recentFightStats;
    }

    /**
     * Stores the reference as given. Passing null makes getRecentFightStats return null.
     */
    public void setRecentFightStats(List<RoomStat> recentFightStats) {
        this.recentFightStats = recentFightStats;
    }
}
