package com.kwai.sogame.subbus.feed.event;

/**
 * Event object that carries a page index.
 */
public class FeedPageEvent {

    public int index;

    public FeedPageEvent(int index) {
        this.index = index;
    }
}
