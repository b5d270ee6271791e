/*
 * Carries a single text string as a plain event payload.
 */
package com.kwai.sogame.combus.antispam.event;

public class TextEvent {

    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
