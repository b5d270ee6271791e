/*
 * Queries voice power and can be built with or without a callback string, each form delegating to
 * the matching GetVoicePowerParams constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.GetVoicePowerParams;

/**
 * 获取说话振幅强度
 */
public class PSGameGetVoicePowerEvent extends GetVoicePowerParams {

    public PSGameGetVoicePowerEvent(){
        super();
    }

    public PSGameGetVoicePowerEvent(String callback) {
        super(callback);
    }
}
