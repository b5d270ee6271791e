package com.velbeno.gifshow.magicemoji;

import com.velbeno.plugin.magicemoji.filter.state.StateNode;

/**
 * Receives the trigger state of its group each time the triggers are evaluated.
 */
public interface TriggerListener {
    void applyState(StateNode state);
}
