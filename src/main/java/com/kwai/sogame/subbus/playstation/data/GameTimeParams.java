/*
 * Holds a game id and text with a time window and two counters. The constructor opens the window
 * fully, start 0 and end Long.MAX_VALUE, and sets count to 1; consumeTimes starts at 0 and is the
 * only value that can change afterwards.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class GameTimeParams {

    @SerializedName("end")
    private long end;

    @SerializedName("start")
    private long start;

    @SerializedName("gameId")
    private String gameId;

    @SerializedName("text")
    private String text;

    @SerializedName("count")
    private int count;

    @SerializedName("consumeTimes")
    private int consumeTimes;

    public GameTimeParams(String gameId, String text) {
        this.start = 0;
        this.end = Long.MAX_VALUE;
        this.count = 1;

        this.gameId = gameId;
        this.text = text;
    }

    public String getGameId() {
        return gameId;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public String getText() {
        return text;
    }

    public int getCount() {
        return count;
    }

    public int getConsumeTimes() {
        return consumeTimes;
    }

    /**
     * For example, after setConsumeTimes(2) on a fresh object, count is still 1 and consumeTimes
     * is 2; this class never compares the two.
     */
    public void setConsumeTimes(int consumeTimes) {
        this.consumeTimes = consumeTimes;
    }
}
