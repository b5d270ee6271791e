/*
 * Stand-in for a room member as the voice engine SDK reports it (the engine is a device-side SDK
 * that no registry serves). The stand-in never joins a room, so it has no members with audio.
 */
package com.tencent.av.sdk;

public class AVEndpoint {
    private final String id;
    private final boolean audio;

    AVEndpoint(String id, boolean audio) {
        this.id = id;
        this.audio = audio;
    }

    public String getId() {
        return id;
    }

    public boolean hasAudio() {
        return audio;
    }
}
