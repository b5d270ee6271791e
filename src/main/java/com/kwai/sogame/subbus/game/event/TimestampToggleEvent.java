/*
 * Pairs a long timestamp with a boolean flag, both public and set together by the constructor.
 */
package com.kwai.sogame.subbus.game.event;

public class TimestampToggleEvent {
    public long timestamp;
    public boolean flag;

    public TimestampToggleEvent(long timestamp, boolean flag) {
        this.timestamp = timestamp;
        this.flag = flag;
    }
}
