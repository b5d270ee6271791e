/*
 * Event object that wraps one parsed followed-feed status, which is readable only through its
 * getter.
 */
package com.kwai.sogame.subbus.feed.event;

import com.kwai.sogame.subbus.feed.data.FeedFollowedStatus;

public class FeedFollowedStatusEvent {
    private FeedFollowedStatus status;

    public FeedFollowedStatusEvent(FeedFollowedStatus status) {
        this.status = status;
    }

    public FeedFollowedStatus getStatus() {
        return status;
    }
}
