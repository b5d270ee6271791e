package com.velbeno.plugin.magicemoji.data.trigger;

import com.velbeno.plugin.magicemoji.data.IDataProvider;

/**
 * Data provider that hands out the TriggerObservable that observers register with.
 */
public interface ITriggerProvider extends IDataProvider {

    /**
     * Gets trigger observable.
     *
     * @return the trigger observable
     */
    TriggerObservable getTriggerObservable();

}
