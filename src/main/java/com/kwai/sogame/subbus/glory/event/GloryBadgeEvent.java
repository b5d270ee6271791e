/*
 * Event holding a server time and a show flag, both public.
 */
package com.kwai.sogame.subbus.glory.event;

public class GloryBadgeEvent {
    public long serverTime;
    public boolean isShow;
    public GloryBadgeEvent(long st, boolean show) {
        serverTime = st;
        isShow = show;
    }
}
