/*
 * Passes all five values to KeyedSettingParams, or fills four of them with defaults when given
 * only a key.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.KeyedSettingParams;

public class TimedScoreEvent extends KeyedSettingParams {

    public TimedScoreEvent(String bizKey, int settingValue, long startTime, long endTime, boolean canPush) {
        super(bizKey, settingValue, startTime, endTime, canPush);
    }

    /**
     * These defaults are a setting value of -123456, start and end times of 0, and canPush true.
     */
    public TimedScoreEvent(String bizKey) {
        super(bizKey, -123456, 0, 0, true);
    }
}
