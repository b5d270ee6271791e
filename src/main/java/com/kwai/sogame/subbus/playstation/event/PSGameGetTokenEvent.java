/*
 * Requests a token, holding only a callback string that is passed to GetTokenParams.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.GetTokenParams;

/**
 * 获取龙珠游戏Token
 */
public class PSGameGetTokenEvent extends GetTokenParams {

    public PSGameGetTokenEvent(String callback) {
        super(callback);
    }
}
