/*
 * Forwards a single boolean to the BackgroundState constructor and adds no fields or logic.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.BackgroundState;

public class BooleanFlagEvent extends BackgroundState {

    public BooleanFlagEvent(boolean isInBackground) {
        super(isInBackground);
    }
}
