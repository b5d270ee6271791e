/*
 * Carries a single public, mutable int count as an event payload.
 */
package com.kwai.sogame.combus.event;

public class CountEvent {
    public int count;

    public CountEvent(int count) {
        this.count = count;
    }
}
