/*
 * Forwards one boolean to the SwitchWithCache constructor and declares no fields or methods of its
 * own.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.SwitchWithCache;

public class BooleanMarkEvent extends SwitchWithCache {
    public BooleanMarkEvent(boolean isAlreadySending) {
        super(isAlreadySending);
    }
}
