/*
 * Event that says whether the daily activity badge shows, along with a server timestamp.
 */
package com.kwai.sogame.subbus.daily.event;

public class DailyActivityBadgeEvent {
    public long serverTime;
    public boolean isShow;

    public DailyActivityBadgeEvent(long serverTime, boolean isShow) {
        this.serverTime = serverTime;
        this.isShow = isShow;
    }
}
