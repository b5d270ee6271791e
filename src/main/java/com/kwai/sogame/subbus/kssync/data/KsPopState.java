/*
 * Bind-pop flags; KsSyncBiz persists only shouldShow and timeGet, the rest stay in memory.
 */
package com.kwai.sogame.subbus.kssync.data;

public class KsPopState {
    public long timeGet;
    public boolean shouldShow;
    public boolean hasShow;
    /**
     * A new instance starts with isRequest false and isFirst true.
     */
    public boolean isRequest = false;
    public boolean isFirst = true;
    public String popName;
}
