/*
 * Carries a sync-success push's message and push time from the push handler to event subscribers.
 */
package app.core;

public class KsFeedSyncPushEvent {
    public String syncMsg;
    public long pushTime;
}
