/*
 * Parses a WatchGameAdResponse into the experience granted for watching an ad and the user's game
 * level, wrapped as GameLevelInfo. parsePb fills this same instance and returns it, or returns
 * null when the first argument is missing or of another type.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameAd;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class GameWatchAdsAwardInfo implements IPBParse<GameWatchAdsAwardInfo> {

    /**
     * parsePb never touches this field; it holds only what a caller sets through setLastLevel.
     */
    private int lastLevel;

    private int adExp;

    private GameLevelInfo gameLevelInfo;

    public int getLastLevel() {
        return lastLevel;
    }

    public void setLastLevel(int lastLevel) {
        this.lastLevel = lastLevel;
    }

    public int getAdExp() {
        return adExp;
    }

    public GameLevelInfo getGameLevelInfo() {
        return gameLevelInfo;
    }

    @Override
    public GameWatchAdsAwardInfo parsePb(Object... objects) {
        if (objects == null || objects.length <= 0) {
            return null;
        }
        if (objects[0] instanceof ImGameAd.WatchGameAdResponse) {
            ImGameAd.WatchGameAdResponse response = (ImGameAd.WatchGameAdResponse) objects[0];
            this.adExp = response.adExp;
            // A new level object is built on every successful parse from response.userGameLevel.
            this.gameLevelInfo = new GameLevelInfo(response.userGameLevel);
            return this;
        } else {
            return null;
        }
    }

    @Override
    public ArrayList<GameWatchAdsAwardInfo> parsePbArray(Object... objects) {
        return null;
    }

}
