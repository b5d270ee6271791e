/*
 * Event with a resource key, a type code and a success flag; FilterManager posts type 1 and
 * FaceModelManager posts type 2 when a download ends.
 */
package com.kwai.sogame.combus.videoprocess.event;

public class ResourceStateEvent {
    public String key;
    public int type;
    public boolean success;

    public ResourceStateEvent(String key, int type, boolean success) {
        this.key = key;
        this.type = type;
        this.success = success;
    }
}
