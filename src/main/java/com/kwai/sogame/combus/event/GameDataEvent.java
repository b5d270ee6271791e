/*
 * Carries a LongSparseArray of UserStat values keyed by long, passed in through the constructor
 * and read directly from the public field.
 */
package com.kwai.sogame.combus.event;

import android.util.LongSparseArray;

import com.kwai.sogame.subbus.game.data.UserStat;

public class GameDataEvent {
    public LongSparseArray<UserStat> gameData;

    public GameDataEvent(LongSparseArray<UserStat> gameData) {
        this.gameData = gameData;
    }
}
