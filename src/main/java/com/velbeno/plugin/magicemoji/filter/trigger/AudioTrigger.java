/*
 * Trigger whose state is a recognized flag. checkTrigger reports it, update and onReset clear it,
 * and fillResult saves it into a StateNode under an audio key. Its type id is 201.
 */
package com.velbeno.plugin.magicemoji.filter.trigger;

import com.velbeno.plugin.magicemoji.filter.state.StateNode;

public class AudioTrigger extends FilterTrigger {
    private boolean recognized;

    @Override
    public boolean checkTrigger() {
        return this.recognized;
    }

    @Override
    public void update() {
        this.recognized = false;
    }

    @Override
    public void fillResult(StateNode node) {
        node.putExtra("audio_trigger_audio_recognized", Boolean.valueOf(this.recognized));
    }

    @Override
    public void onReset() {
        this.recognized = false;
    }

    @Override
    public int getType() {
        return 201;
    }
}
