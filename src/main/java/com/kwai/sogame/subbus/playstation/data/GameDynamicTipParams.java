/*
 * Describes a daily tip text for a game, valid between start and end in milliseconds, with a
 * count. consumeTimes starts at zero under both constructors and changes only through its setter.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class GameDynamicTipParams {
    /**
     * 游戏ID
     */
    @SerializedName("gameId")
    private String gameId;
    /**
     * 生命期开始时间 ms
     */
    @SerializedName("start")
    private long start;
    /**
     * 生命期结束时间 ms
     */
    @SerializedName("end")
    private long end;
    /**
     * 消耗次数
     */
    @SerializedName("count")
    private int count;
    /**
     * 实际消耗次数
     */
    @SerializedName("consumeTimes")
    private int consumeTimes;
    /**
     * 每日动态
     */
    @SerializedName("text")
    private String text;

    /**
     * start, end and count are stored as given. Nothing checks that start is not after end or that
     * count is positive.
     */
    public GameDynamicTipParams(String gameId, long start, long end, int count, String text) {
        this.gameId = gameId;
        this.start = start;
        this.end = end;
        this.count = count;
        this.text = text;
    }

    /**
     * This form makes the tip open-ended: start 0 and end Long.MAX_VALUE cover any millisecond
     * timestamp, and count is set to 1.
     */
    public GameDynamicTipParams(String gameId, String text) {
        this.gameId = gameId;
        this.start = 0;
        this.end = Long.MAX_VALUE;
        this.count = 1;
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

    public void setConsumeTimes(int consumeTimes) {
        this.consumeTimes = consumeTimes;
    }
}
