/*
 * Posted after a feed sync request succeeds, saying whether it came from the server, was a first
 * sync, or is pending.
 */
package app.core;

public class KsFeedSyncEvent {
    public boolean fromServer;
    public boolean pending;
    /**
     * 是否是第一次同步
     */
    public boolean firstSync;
    public String tip;
}
