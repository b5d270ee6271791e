/*
 * Event object carrying one total count, fixed at construction.
 */
package com.kwai.sogame.subbus.feed.event;

public class FeedCountChangeEvent {
    public int totalCount;

    public FeedCountChangeEvent(int totalCount) {
        this.totalCount = totalCount;
    }
}
