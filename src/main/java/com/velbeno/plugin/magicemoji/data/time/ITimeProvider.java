package com.velbeno.plugin.magicemoji.data.time;

import com.velbeno.plugin.magicemoji.data.IDataProvider;

/**
 * Data provider that hands out the TimeObservable that observers register with.
 */
public interface ITimeProvider extends IDataProvider {

    /**
     * Gets time observable.
     *
     * @return The time observable
     */
    TimeObservable getTimeObservable();

}
