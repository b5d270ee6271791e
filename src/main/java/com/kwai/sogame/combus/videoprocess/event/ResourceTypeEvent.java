/*
 * Event with a resource key and a type code; the managers post it while a download is in progress.
 */
package com.kwai.sogame.combus.videoprocess.event;

public class ResourceTypeEvent {
    public String key;
    public int type;

    public ResourceTypeEvent(String key, int type) {
        this.key = key;
        this.type = type;
    }
}
