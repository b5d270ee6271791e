/*
 * Base class whose subclasses must supply isTriggered and getType. The void hooks for face
 * signals, matching, reset, trigger end, state saving, index changes, pause, resume and release
 * are empty defaults for subclasses to override.
 */
package com.velbeno.plugin.magicemoji.filter.trigger;

import com.velbeno.gifshow.magicemoji.model.FaceModel;
import com.velbeno.plugin.magicemoji.filter.state.StateNode;

public abstract class Trigger {
    public abstract void isTriggered();

    public abstract int getType();

    protected void onSignalsUpdated(FaceModel[] faces) {
    }

    public void isMatched() {
    }

    public void onReset() {
    }

    public void reset() {
    }

    public void onTriggerEnd() {
    }

    void saveState(StateNode node) {
    }

    protected void onIndexChanged(int currentIndex) {
    }

    /**
     * How many times this trigger has fired; 0 for a trigger that does not count.
     */
    public int getTriggerCount() {
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void release() {
    }
}
