/*
 * Extends SoundPlayParams with an empty constructor and one that forwards two booleans, two
 * strings and an int sample rate, in order.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.SoundPlayParams;

public class ExtendedStateEvent extends SoundPlayParams {

    public ExtendedStateEvent(boolean background, String action, String playPath, boolean offset, int sampleRate) {
        super(background, action, playPath, offset, sampleRate);
    }

    public ExtendedStateEvent() {
    }
}
