/*
 * Forwards a detected trigger type to each observer registered in the inherited observer
 * collection.
 */
package com.velbeno.plugin.magicemoji.data.trigger;

import com.velbeno.plugin.magicemoji.data.DataObservable;

public class TriggerObservable extends DataObservable<ITriggerObserver> {

    public void notifyTriggerDetected(int UserInputTriger) {
        for (ITriggerObserver observer : mObservers) {
            observer.onTriggerDetected(UserInputTriger);
        }
    }
}
