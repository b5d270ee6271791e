/*
 * Event payload wrapping one MatchUserResult, set in the constructor and returned by its getter as
 * the same reference.
 */
package com.kwai.sogame.subbus.game.event;

import android.support.annotation.Keep;

import com.kwai.sogame.subbus.game.data.MatchUserResult;

/**
 * 服务端发送的匹配信息
 *
 */
@Keep
public class GamePushMatchUserEvent {

    private MatchUserResult matchUserResult;

    public GamePushMatchUserEvent(MatchUserResult matchUserResult) {
        this.matchUserResult = matchUserResult;
    }

    public MatchUserResult getMatchUserResult() {
        return matchUserResult;
    }
}
