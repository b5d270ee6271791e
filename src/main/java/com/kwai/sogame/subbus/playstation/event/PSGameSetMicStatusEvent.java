/*
 * Event form of SetMicStatusParams: its single boolean mic state goes unchanged to the parent
 * constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.SetMicStatusParams;

/**
 * H5游戏MIC闭麦开麦事件
 *
 */
public class PSGameSetMicStatusEvent extends SetMicStatusParams {
    //true:开放麦	false：闭麦
    public PSGameSetMicStatusEvent(boolean micStatus) {
        super(micStatus);
    }
}
