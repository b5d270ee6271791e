/*
 * Event carrying one integer count, set at construction and publicly writable.
 */
package com.kwai.sogame.subbus.feed.event;

public class FeedFailEvent {

    public int count;

    public FeedFailEvent(int count) {
        this.count = count;
    }
}
