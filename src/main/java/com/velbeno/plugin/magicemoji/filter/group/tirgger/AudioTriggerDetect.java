/*
 * Reports an audio-recognition trigger as a flag that onAudioRecognized sets and onEndTrack or
 * reset clears, and checkTriggerDetected returns that flag. The flag is saved and restored under
 * one string key in a memento GroupState, so both methods must use the same key.
 */
package com.velbeno.plugin.magicemoji.filter.group.tirgger;

import com.velbeno.plugin.magicemoji.filter.group.memento.GroupState;

/**
 * 音频识别触发器
 */
public class AudioTriggerDetect extends TriggerDetect {
    public static final int TOGGLE_TYPE = 0xc9;
    private boolean mAudioRecognized;

    @Override
    public boolean checkTriggerDetected() {
        return mAudioRecognized;
    }

    @Override
    public void onEndTrack() {
        this.mAudioRecognized = false;
    }

    @Override
    public void onAudioRecognized() {
        this.mAudioRecognized = true;
    }

    @Override
    public void saveState(GroupState state) {
        state.saveInfo("audio_trigger_audio_recognized", mAudioRecognized);
    }

    @Override
    public void restoreState(GroupState state) {
        // Unboxes the value written by saveState, so it expects that key to already be present in
        // the state.
        mAudioRecognized = (boolean) state.getInfo("audio_trigger_audio_recognized");
    }

    @Override
    public void reset() {
        mAudioRecognized =false;
    }

    @Override
    public int getTriggerAction() {
        return TOGGLE_TYPE;
    }
}
