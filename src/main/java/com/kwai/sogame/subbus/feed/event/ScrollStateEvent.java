package com.kwai.sogame.subbus.feed.event;

/**
 * Posted when a feed list moves away from, or back to, its top area.
 */
public class ScrollStateEvent {

    /**
     * Which list posted the event; 1 is the square feed list.
     */
    public final int source;

    /**
     * True once the list has left the top area, false when it is back there.
     */
    public final boolean scrolled;

    public ScrollStateEvent(int source, boolean scrolled) {
        this.source = source;
        this.scrolled = scrolled;
    }
}
