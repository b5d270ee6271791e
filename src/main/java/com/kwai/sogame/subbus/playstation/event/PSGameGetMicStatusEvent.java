/*
 * Queries the microphone status for one room, passing the room id to GetMicStatusParams.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.GetMicStatusParams;

/**
 * 获取麦克风状态
 */
public class PSGameGetMicStatusEvent extends GetMicStatusParams {
    public PSGameGetMicStatusEvent(String roomId) {
        super(roomId);
    }
}
