/*
 * Hands its boolean parameter straight to the BackgroundState constructor and adds no fields or
 * logic.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.BackgroundState;

public class BooleanStateEvent extends BackgroundState {

    public BooleanStateEvent(boolean isInForeground) {
        super(isInForeground);
    }
}
