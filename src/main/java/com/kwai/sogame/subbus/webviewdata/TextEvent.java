/*
 * Carries one public text string that is set through the constructor.
 */
package com.kwai.sogame.subbus.webviewdata;

public class TextEvent {
    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
