/*
 * Event carrying an enabled flag and its reason string, both public and mutable.
 */
package com.kwai.sogame.subbus.feed.publish.event;

public class PublishFlagEvent {

    public boolean enabled;
    public String reason;

    public PublishFlagEvent(boolean enabled, String reason) {
        this.enabled = enabled;
        this.reason = reason;
    }
}
