/*
 * Pause-effect event: the isAll flag goes unchanged to EffectParams, which the resume and stop
 * events also extend.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.EffectParams;

/**
 * 暂停音效事件
 *
 */
public class PSGamePauseEffectEvent extends EffectParams {
    public PSGamePauseEffectEvent(boolean isAll) {
        super(isAll);
    }
}
