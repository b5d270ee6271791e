/*
 * Event pairing a feed id with a flag telling like from unlike.
 */
package com.kwai.sogame.subbus.feed.event;

public class FeedLikeEvent {
   public String feedId;
   public boolean isLike;

    public FeedLikeEvent(String feedId, boolean isLike) {
        this.feedId = feedId;
        this.isLike = isLike;
    }
}
