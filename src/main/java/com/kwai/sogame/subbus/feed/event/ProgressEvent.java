/*
 * Carries one int index, stored as given with no range check.
 */
package com.kwai.sogame.subbus.feed.event;

public class ProgressEvent {
    public int index;
    public ProgressEvent(int index) {
        this.index = index;
    }
}
