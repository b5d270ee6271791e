/*
 * Event object that carries the current tab index, which cannot change after construction.
 */
package com.kwai.sogame.subbus.feed.event;

public class FeedTabEvent {
    public final int tabIndex;

    public FeedTabEvent(int currentIndex) {
        tabIndex = currentIndex;
    }
}
