/*
 * Trigger that fires when the latest audio result equals its audio type. update and onReset put
 * the result back to -1, so after an update it stays off until a new result matches. The audio
 * type also serves as its type id.
 */
package com.velbeno.plugin.magicemoji.filter.trigger;

import com.velbeno.plugin.magicemoji.filter.state.StateNode;

public class SingleAudioTrigger extends FilterTrigger {
    private int audioType;
    private int audioResult = -1;

    public SingleAudioTrigger(int audioType) {
        this.audioType = audioType;
    }

    @Override
    public boolean checkTrigger() {
        return this.audioResult == this.audioType;
    }

    @Override
    public void update() {
        this.audioResult = -1;
    }

    @Override
    public int getType() {
        return this.audioType;
    }

    @Override
    public void fillResult(StateNode node) {
        node.putExtra("single_trigger_audio_type", Integer.valueOf(this.audioType));
        node.putExtra("single_trigger_audio_result", Integer.valueOf(this.audioResult));
        // This trigger's two values go in before the base class adds its own.
        super.fillResult(node);
    }

    @Override
    public void onReset() {
        this.audioResult = -1;
    }
}
