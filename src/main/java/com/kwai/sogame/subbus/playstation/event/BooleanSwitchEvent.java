/*
 * Forwards one boolean to the SwitchWithCache constructor without adding fields or methods.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.SwitchWithCache;

public class BooleanSwitchEvent extends SwitchWithCache {

    public BooleanSwitchEvent(boolean isInGame) {
        super(isInGame);
    }
}
