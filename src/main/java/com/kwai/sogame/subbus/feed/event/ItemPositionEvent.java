/*
 * Holds one int position in a public field that stays mutable after construction.
 */
package com.kwai.sogame.subbus.feed.event;

public class ItemPositionEvent {
    public int position;

    public ItemPositionEvent(int position) {
        this.position = position;
    }
}
