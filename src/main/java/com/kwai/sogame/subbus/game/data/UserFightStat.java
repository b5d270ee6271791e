package com.kwai.sogame.subbus.game.data;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameStat;

/**
 * The games played against one other user: play, win, lose and draw counts. Stored as JSON in the
 * kvt table, keyed by the target id.
 */
public class UserFightStat {

    @SerializedName("targetId")
    private long targetId;
    @SerializedName("playCount")
    private int playCount;
    @SerializedName("winCount")
    private int winCount;
    @SerializedName("loseCount")
    private int loseCount;
    @SerializedName("drawCount")
    private int drawCount;

    public UserFightStat() {
    }

    public UserFightStat(ImGameStat.UserUserStatItem item) {
        if (item != null) {
            if (item.user != null) {
                targetId = item.user.uid;
            }
            playCount = item.playCount;
            winCount = item.winCount;
            loseCount = item.loseCount;
            drawCount = item.drawCount;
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

    public int getLoseCount() {
        return loseCount;
    }

    public void setLoseCount(int loseCount) {
        this.loseCount = loseCount;
    }

    public int getDrawCount() {
        return drawCount;
    }

    public void setDrawCount(int drawCount) {
        this.drawCount = drawCount;
    }
}
