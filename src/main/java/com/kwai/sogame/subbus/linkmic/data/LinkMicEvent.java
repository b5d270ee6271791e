package com.kwai.sogame.subbus.linkmic.data;

/**
 * A link-mic push that the manager hands to the current link-mic status: each one names the
 * link-mic session (its room id) it belongs to.
 */
public abstract class LinkMicEvent extends LinkMicBaseData {

    protected long timestamp = System.currentTimeMillis();

    public long getTimestamp() {
        return timestamp;
    }
}
