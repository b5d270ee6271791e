/*
 * Forwards an int width and a string height to the GameSceneConfig constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.GameSceneConfig;

public class IntStringEvent extends GameSceneConfig {

    public IntStringEvent(int width, String height) {
        super(width, height);
    }
}
