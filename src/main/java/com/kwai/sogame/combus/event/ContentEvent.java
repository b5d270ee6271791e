/*
 * Wraps one content string in a public field set by the constructor.
 */
package com.kwai.sogame.combus.event;

public class ContentEvent {
    public String content;

    public ContentEvent(String content) {
        this.content = content;
    }
}
