/*
 * Pairs a text string with a visibility flag in a plain event object.
 */
package com.kwai.sogame.subbus.feed.publish.event;

public class VisibleTextEvent {
    public String text;
    public boolean visible;

    public VisibleTextEvent(boolean visible, String t) {
        this.visible = visible;
        text = t;
    }
}
