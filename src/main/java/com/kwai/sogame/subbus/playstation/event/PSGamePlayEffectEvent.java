/*
 * Play-effect event whose two constructors mirror PlayEffectParams. One forwards the all flag, id,
 * effect type, loop flag and duration; the other keeps the parent defaults.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.PlayEffectParams;

/**
 * 播放音效
 *
 */
public class PSGamePlayEffectEvent extends PlayEffectParams {
    public PSGamePlayEffectEvent(boolean isAll, String id, String effecType, boolean loop, int duration) {
        super(isAll, id, effecType, loop, duration);
    }

    public PSGamePlayEffectEvent() {
        super();
    }
}
