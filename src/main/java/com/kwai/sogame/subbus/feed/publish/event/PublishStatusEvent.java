/*
 * Event reporting whether a publish succeeded, with a message.
 */
package com.kwai.sogame.subbus.feed.publish.event;

public class PublishStatusEvent {

    public boolean success;
    public String message;

    public PublishStatusEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
