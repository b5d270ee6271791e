/*
 * Event payload wrapping one GameSessionKey, set at construction and read back unchanged through
 * getMatchUserSkip.
 */
package com.kwai.sogame.subbus.game.event;

import android.support.annotation.Keep;

import com.kwai.sogame.subbus.game.data.GameSessionKey;

/**
 * 跳过当前匹配
 *
 */
@Keep
public class GamePushMatchUserSkipEvent {

    private GameSessionKey matchUserSkip;

    public GamePushMatchUserSkipEvent(GameSessionKey matchUserSkip) {
        this.matchUserSkip = matchUserSkip;
    }

    public GameSessionKey getMatchUserSkip() {
        return matchUserSkip;
    }
}
