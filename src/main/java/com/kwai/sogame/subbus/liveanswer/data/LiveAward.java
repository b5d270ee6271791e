package com.kwai.sogame.subbus.liveanswer.data;

/**
 * One announced quiz session: its room, its bonus and its start time (ms).
 */
public class LiveAward {

    public String roomId;

    public long amount;

    public long startTime;

    public LiveAward(String roomId, long amount, long startTime) {
        this.roomId = roomId;
        this.amount = amount;
        this.startTime = startTime;
    }
}
