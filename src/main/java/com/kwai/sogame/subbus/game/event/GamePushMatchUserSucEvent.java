/*
 * Event payload wrapping one GameMatchUser, stored at construction and returned unchanged by
 * getMatchUserSucResult.
 */
package com.kwai.sogame.subbus.game.event;

import android.support.annotation.Keep;

import com.kwai.sogame.subbus.game.data.GameMatchUser;

/**
 * 服务端发送的匹配信息
 *
 */
@Keep
public class GamePushMatchUserSucEvent {

    private GameMatchUser matchUserSucResult;

    public GamePushMatchUserSucEvent(GameMatchUser matchUserSucResult) {
        this.matchUserSucResult = matchUserSucResult;
    }

    public GameMatchUser getMatchUserSucResult() {
        return matchUserSucResult;
    }
}
