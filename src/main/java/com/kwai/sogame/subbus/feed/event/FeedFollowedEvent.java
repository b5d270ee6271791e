/*
 * Event wrapping one FeedFollowedStatus, stored as passed at construction and read back through
 * its getter.
 */
package com.kwai.sogame.subbus.feed.event;

import com.kwai.sogame.subbus.feed.data.FeedFollowedStatus;

public class FeedFollowedEvent {

    private FeedFollowedStatus feedFollowedStatus;

    public FeedFollowedEvent(FeedFollowedStatus feedFollowedStatus) {
        this.feedFollowedStatus = feedFollowedStatus;
    }

    public FeedFollowedStatus getFeedFollowedStatus() {
        return feedFollowedStatus;
    }
}
