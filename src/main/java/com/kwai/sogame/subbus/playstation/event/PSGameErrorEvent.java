/*
 * Error callback for the game side; both constructors defer entirely to ErrorParams, one with an
 * integer code and one without.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.ErrorParams;

/**
 * 调用游戏业务的失败回调
 */
public class PSGameErrorEvent extends ErrorParams {

    public PSGameErrorEvent() {
        super();
    }

    public PSGameErrorEvent(int code) {
        super(code);
    }
}
