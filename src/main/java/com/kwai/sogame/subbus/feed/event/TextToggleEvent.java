/*
 * Pairs a text string with a selected flag; both are public, mutable and stored without checks.
 */
package com.kwai.sogame.subbus.feed.event;

public class TextToggleEvent {
    public String text;
    public boolean selected;

    public TextToggleEvent(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }
}
