/*
 * Requests sensor data and can be built with or without a callback string, each constructor
 * calling the matching GetSensorParams one.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.GetSensorParams;

/**
 * 获取传感器数据
 */
public class PSGameGetSensorEvent extends GetSensorParams {

    public PSGameGetSensorEvent(){
        super();
    }

    public PSGameGetSensorEvent(String callback) {
        super(callback);
    }
}
