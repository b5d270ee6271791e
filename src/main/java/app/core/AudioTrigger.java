/*
 * A trigger that onStop latches on. It reports triggered until the next update or reset clears it,
 * and it saves and restores that flag through a TrackNode.
 */
package app.core;

public class AudioTrigger extends Trigger {
    public static final int TYPE_AUDIO = 201;

    private boolean recognized;

    @Override
    public boolean isTriggered() {
        return recognized;
    }

    @Override
    public void update() {
        recognized = false;
    }

    @Override
    public void onStop() {
        recognized = true;
    }


    @Override
    public void saveState(TrackNode node) {
        node.putValue("audio_trigger_audio_recognized", recognized);
    }

    @Override
    public void restoreState(TrackNode node) {
        // The cast unboxes the stored Boolean, so the node must hold the value that saveState
        // wrote under this same key.
        recognized = (Boolean) node.getValue("audio_trigger_audio_recognized");
    }

    @Override
    public void reset() {
        recognized = false;
    }

    @Override
    public int getType() {
        return TYPE_AUDIO;
    }
}
