package com.kwai.sogame.subbus.feed.data;

/**
 * One feed entry in a profile page's feed list.
 */
public class FeedItemWrapper {

    public final FeedItem feedItem;

    public FeedItemWrapper(FeedItem feedItem) {
        this.feedItem = feedItem;
    }
}
