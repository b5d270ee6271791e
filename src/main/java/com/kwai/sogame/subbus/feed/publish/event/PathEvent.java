/*
 * Carries a single file path as a plain event object with one public field.
 */
package com.kwai.sogame.subbus.feed.publish.event;

public class PathEvent {

    public String path;

    public PathEvent(String path) {
        this.path = path;
    }
}
