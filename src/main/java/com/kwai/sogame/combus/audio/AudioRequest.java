/*
 * Plain holder for a playback request: id, path, tag, observer, extras and a result callback, all
 * public and mutable.
 */
package com.kwai.sogame.combus.audio;

import java.util.HashMap;

public class AudioRequest {
    public long id;
    public String path;
    public String tag;
    public com.kwai.chat.components.player.PlayObserver observer;
    public HashMap<String, String> extras;

    public interface AudioRequestCallback {
        void onResult(AudioRequest request);
    }

    public AudioRequestCallback callback;

    public AudioRequest(long id, String path, String tag, com.kwai.chat.components.player.PlayObserver observer,
                        HashMap<String, String> extras, AudioRequestCallback callback) {
        this.id = id;
        this.path = path;
        this.tag = tag;
        this.observer = observer;
        this.extras = extras;
        this.callback = callback;
    }

    public AudioRequest() {
    }

    /**
     * Equality depends on the id alone. hashCode truncates the id to an int, so equal ids always
     * hash alike, while ids such as 1 and 4294967297 share hash 1 but stay unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AudioRequest)) {
            return false;
        }
        return id == ((AudioRequest) obj).id ? true : false;
    }

    @Override
    public int hashCode() {
        return (int) id;
    }
}
