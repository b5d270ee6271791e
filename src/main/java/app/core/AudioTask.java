/*
 * Describes one audio playback job: an id, a local path, a URL, the listener that requested it,
 * extra key-value data and a completion callback. Equality and hashing use only the id. A task
 * built with just an id therefore matches any full task with the same id.
 */
package app.core;

import java.util.HashMap;

public class AudioTask {
    public long id;
    public String path;
    public String url;
    public com.kwai.chat.components.myaudio.AudioPlayListener source;
    public HashMap<String,String> extras;
    public Callback2 callback;

    public AudioTask(long id, String path, String url, com.kwai.chat.components.myaudio.AudioPlayListener source,
                     HashMap<String,String> extras, Callback2 callback) {
        this.id = id;
        this.path = path;
        this.url = url;
        this.source = source;
        this.extras = extras;
        this.callback = callback;
    }

    public AudioTask(long id) {
        this.id = id;
    }

    public AudioTask() {
    }

    public interface Callback2 {
        void onComplete(AudioTask task);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AudioTask)) {
            return false;
        }
        // Every other field is ignored, so two tasks with the same id but different paths are
        // equal.
        return id == ((AudioTask) obj).id;
    }

    @Override
    public int hashCode() {
        // The long id is truncated to its low 32 bits. For example, ids 1 and 4294967297 (2^32 +
        // 1) share hash 1, but equals still tells them apart.
        return (int) id;
    }
}
