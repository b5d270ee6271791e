/*
 * Start-sensor event with two constructors: one keeps the StartSensorParams defaults, the other
 * forwards a room id and a frequency.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.StartSensorParams;

/**
 * 开始获取传感器数据
 *
 */
public class PSGameStartSensorEvent extends StartSensorParams {

    public PSGameStartSensorEvent() {
        super();
    }

    public PSGameStartSensorEvent(String roomId, int frequency) {
        super(roomId, frequency);
    }
}
