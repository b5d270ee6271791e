/*
 * Event object holding one feed id in a public field.
 */
package com.kwai.sogame.subbus.feed.publish.event;

public class PublishIdEvent {

    public String feedId;

    public PublishIdEvent(String feedId) {
        this.feedId = feedId;
    }
}
