/*
 * Event form of VibrateStartParams: the room id, the long array of mills and the repeat flag pass
 * through unchanged.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.VibrateStartParams;

/**
 * 开启震动事件
 *
 */
public class PSGameStartVibrateEvent extends VibrateStartParams {
    public PSGameStartVibrateEvent(String roomId, long[] mills, boolean isRepeat) {
        super(roomId, mills, isRepeat);
    }
}
