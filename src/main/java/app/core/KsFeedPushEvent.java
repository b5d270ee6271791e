/*
 * Carries a to-sync push's message and push time from the push handler to event subscribers.
 */
package app.core;

public class KsFeedPushEvent {
    public String tag;
    public String syncMsg;
    public long pushTime;
}
