/*
 * Adds only a constructor that passes the room id on to RoomParams.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.RoomParams;

public class PSGameSceneEvent extends RoomParams {

    public PSGameSceneEvent(String roomId) {
        super(roomId);
    }

}
