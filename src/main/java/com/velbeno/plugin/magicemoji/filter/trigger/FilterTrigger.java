package com.velbeno.plugin.magicemoji.filter.trigger;

/**
 * Base of the built-in triggers: they answer checkTrigger, getType and update, which stand for
 * isTriggered, getTriggerType and the per-frame reset; onReset runs when the manager resets its
 * triggers.
 */
public abstract class FilterTrigger extends Trigger2 {

    public abstract boolean checkTrigger();

    public abstract int getType();

    /**
     * Clears the per-frame state after every update of the manager.
     */
    public abstract void update();

    /**
     * Whether the trigger fires now, without changing its state; the listener is told only then.
     */
    public boolean isActive() {
        return checkTrigger();
    }

    public void onReset() {
    }

    @Override
    public final int getTriggerType() {
        return getType();
    }

    @Override
    public boolean isTriggered() {
        return checkTrigger();
    }

    @Override
    public boolean shouldNotifyListener() {
        return isActive();
    }

    @Override
    public void reset() {
        update();
    }

    @Override
    public void destroy() {
        onReset();
    }
}
