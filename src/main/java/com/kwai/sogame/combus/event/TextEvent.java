/*
 * Carries one text string in a public, mutable field.
 */
package com.kwai.sogame.combus.event;

public class TextEvent {
    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
