/*
 * Event naming, by a final integer code, one tip to remove.
 */
package com.kwai.sogame.subbus.feed.event;

public class TipRemoveEvent {
    public final int tipCode;

    public TipRemoveEvent(int tipCode) {
        this.tipCode = tipCode;
    }
}
