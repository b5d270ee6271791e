/*
 * Event payload wrapping one GameResult, stored at construction and returned unchanged by
 * getPlayGameResult.
 */
package com.kwai.sogame.subbus.game.event;

import android.support.annotation.Keep;

import com.kwai.sogame.subbus.game.data.GameResult;

@Keep
public class GamePushResultEvent {

    private GameResult playGameResult;

    public GamePushResultEvent(GameResult playGameResult) {
        this.playGameResult = playGameResult;
    }

    public GameResult getPlayGameResult() {
        return playGameResult;
    }
}
