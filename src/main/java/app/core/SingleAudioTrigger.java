/*
 * Fires when the audio type reported through onTypeChanged equals the configured type. update
 * clears the reported result to -1, so each recognition counts only until the next update. The
 * configured type and the last result are saved to and restored from a TrackNode together with the
 * base state.
 */
package app.core;

public class SingleAudioTrigger extends Trigger {

    private int audioType;
    private int recognizedResult;

    public SingleAudioTrigger(int audioType) {
        this.audioType = audioType;
        recognizedResult = -1;
    }

    @Override
    public boolean isTriggered() {
        return recognizedResult == audioType;
    }

    @Override
    protected void onTypeChanged(int audioType) {
        recognizedResult = audioType;
    }

    @Override
    public int getType() {
        return audioType;
    }

    @Override
    public void update() {
        this.recognizedResult = -1;
    }

    @Override
    public void saveState(TrackNode node) {
        node.putValue("single_trigger_audio_type", audioType);
        node.putValue("single_trigger_audio_result", recognizedResult);
        super.saveState(node);
    }

    @Override
    public void restoreState(TrackNode node) {
        audioType = (Integer) node.getValue("single_trigger_audio_type");
        recognizedResult = (Integer) node.getValue("single_trigger_audio_result");
        super.restoreState(node);
    }

    @Override
    public void reset() {
        // Unlike saveState and restoreState, this does not call the base class.
        recognizedResult = -1;
    }
}
