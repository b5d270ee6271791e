/*
 * Passes its single boolean to the HiddenState constructor and adds no other members.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.HiddenState;

public class BooleanNotifyEvent extends HiddenState {
    public BooleanNotifyEvent(boolean isHidden) {
        super(isHidden);
    }
}
