/*
 * Holds one user's head-to-head tally against a single target user: play, win, draw and lose
 * counts, plus a list of recent room stats. It is filled either by Gson through the serialized
 * names or by copying a UserUserStatItem protobuf. The protobuf path also wraps each recent room
 * in a RoomStatRecord.
 */
package com.kwai.sogame.subbus.game.data;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameStat;

import java.util.ArrayList;
import java.util.List;

/**
 * 对战信息
 *
 */
public class FightRecord {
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
    @SerializedName("recentFightStat")
    private List<RoomStatRecord> recentFightStats = new ArrayList<>();

    public FightRecord() {

    }

    public FightRecord(ImGameStat.UserUserStatItem pb){
        // A null protobuf leaves targetId and every count at zero and the room list empty.
        if(pb == null){
            return;
        }
        this.targetId = pb.user.uid;
        this.playCount = pb.playCount;
        this.winCount = pb.winCount;
        this.drawCount = pb.drawCount;
        this.loseCount = pb.loseCount;
        // Rooms are appended in the protobuf's array order; a null or empty array adds nothing.
        if(pb.recentRoom != null && pb.recentRoom.length > 0){
            for(ImGameStat.RoomStat roomStat : pb.recentRoom){
                recentFightStats.add(new RoomStatRecord(roomStat));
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
}
