/*
 * Event holding one text value in a public field.
 */
package com.kwai.sogame.subbus.feed.publish.event;

public class PublishTextEvent {

    public String text;

    public PublishTextEvent(String text) {
        this.text = text;
    }
}
