/*
 * Stop-effect event. Like the pause and resume events, it only forwards isAll to EffectParams.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.EffectParams;

/**
 * 停止音效事件
 *
 */
public class PSGameStopEffectEvent extends EffectParams {
    public PSGameStopEffectEvent(boolean isAll) {
        super(isAll);
    }
}
