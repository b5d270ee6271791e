/*
 * Callback that receives a detected trigger as an integer type.
 */
package com.velbeno.plugin.magicemoji.data.trigger;

public interface ITriggerObserver {

    void onTriggerDetected(int nTriggerType);
}
