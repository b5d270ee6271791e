/*
 * Passes an int action type and a scene id string unchanged to the SceneAvailability constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.SceneAvailability;

public class IntStringNotifyEvent extends SceneAvailability {

    public IntStringNotifyEvent(int actionType, String gameSceneId) {
        super(actionType, gameSceneId);
    }
}
