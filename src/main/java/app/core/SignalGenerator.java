package app.core;

import com.velbeno.gifshow.magicemoji.model.FaceDetectResult;

/**
 * Source of the trigger signal that TriggerManager hands to its filters: a random sequence or a
 * Lua script. update advances the signal once per frame; the state calls follow the effect's
 * playback. The trigger hooks do nothing unless a generator reacts to them.
 */
public abstract class SignalGenerator {

    public abstract void update();

    public abstract int getSignal();

    public abstract void start();

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    public abstract void reset();

    public void release() {
    }

    void writeState(TrackNode node) {
    }

    void readState(TrackNode node) {
    }

    public void setEmojis(FaceDetectResult[] faces) {
    }

    public void setRotation(int rotation) {
    }

    protected void onClick() {
    }

    protected void onAudioRecognized() {
    }

    protected void onSingleAudioRecognized(int audioType) {
    }

    protected void onTriggerDetected(int triggerType) {
    }
}
