/*
 * Passes one boolean unchanged to the BackgroundState constructor and declares nothing else.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.BackgroundState;

public class BooleanToggleEvent extends BackgroundState {

    public BooleanToggleEvent(boolean isInBackground) {
        super(isInBackground);
    }
}
