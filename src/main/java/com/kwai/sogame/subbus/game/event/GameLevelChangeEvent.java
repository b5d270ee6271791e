/*
 * Event payload holding one GameLevelInfo, stored as given at construction and returned unchanged
 * by its getter.
 */
package com.kwai.sogame.subbus.game.event;

import android.support.annotation.Keep;

import com.kwai.sogame.subbus.game.data.GameLevelInfo;

/**
 * 发出更新段位等级事件
 *
 */
@Keep
public class GameLevelChangeEvent {

    private GameLevelInfo gameLevelInfo;

    public GameLevelChangeEvent(GameLevelInfo gameLevelInfo) {
        this.gameLevelInfo = gameLevelInfo;
    }

    public GameLevelInfo getGameLevelInfo() {
        return gameLevelInfo;
    }
}
