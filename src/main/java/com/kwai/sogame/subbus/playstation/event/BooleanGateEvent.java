/*
 * Forwards its one boolean to the SwitchStatus constructor and adds nothing else.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.SwitchStatus;

public class BooleanGateEvent extends SwitchStatus {

    public BooleanGateEvent(boolean canExit) {
        super(canExit);
    }

}
