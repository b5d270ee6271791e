/*
 * Wraps one FeedFollowedStatus as a single event object; the constructor does no null check, so
 * getData can return null.
 */
package com.kwai.sogame.subbus.feed.event;

import com.kwai.sogame.subbus.feed.data.FeedFollowedStatus;

public class FeedDataEvent {
    private FeedFollowedStatus data;

    public FeedDataEvent(FeedFollowedStatus data) {
        this.data = data;
    }

    public FeedFollowedStatus getData() {
        return data;
    }
}
