/*
 * Plain holder pairing a time value with an enabled flag; both fields are public and mutable.
 */
package com.kwai.sogame.subbus.dailyactivity;

public class DailyTimeInfo {
    public long time;

    public boolean enabled;

    public DailyTimeInfo(long time, boolean enabled) {
        this.time = time;
        this.enabled = enabled;
    }
}
