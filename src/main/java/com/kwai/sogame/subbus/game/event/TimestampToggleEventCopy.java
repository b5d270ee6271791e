/*
 * A separate class with the same two public fields as TimestampToggleEvent: a long timestamp and a
 * boolean flag.
 */
package com.kwai.sogame.subbus.game.event;

public class TimestampToggleEventCopy {
    public long timestamp;
    public boolean flag;

    public TimestampToggleEventCopy(long timestamp, boolean flag) {
        this.timestamp = timestamp;
        this.flag = flag;
    }
}
