package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.LinkMicParams;

/**
 * H5游戏换麦位事件
 *
 */
public class PSGameSwitchLinkMicEvent extends LinkMicParams {
    /**
     * Adds no fields; both values go unchanged to LinkMicParams.
     */
    public PSGameSwitchLinkMicEvent(String userId, boolean linkMic) {
        super(userId, linkMic);
    }
}
