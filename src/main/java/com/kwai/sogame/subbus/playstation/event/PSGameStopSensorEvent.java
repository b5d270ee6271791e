/*
 * Stop-sensor event that mirrors PSGameStartSensorEvent: a no-argument constructor plus one that
 * forwards only the room id to StopSensorParams.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.StopSensorParams;

/**
 * 停止获取传感器数据
 *
 */
public class PSGameStopSensorEvent extends StopSensorParams {
    public PSGameStopSensorEvent() {
        super();
    }

    public PSGameStopSensorEvent(String roomId) {
        super(roomId);
    }
}
