/*
 * Resume-effect event. Like the pause and stop events, it only forwards isAll to EffectParams.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.EffectParams;

/**
 * 恢复音效播放事件
 *
 */
public class PSGameResumeEffectEvent extends EffectParams {
    public PSGameResumeEffectEvent(boolean isAll) {
        super(isAll);
    }
}
