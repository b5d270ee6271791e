/*
 * Reads the ad experience and the user's game level from a watch-ad response. parsePb forwards to
 * parseWatchAd, which returns this object, or null when the first argument is missing or of
 * another type.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameAd;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class WatchAdResult implements PbParser {

    private int adExp;

    private GameLevelInfo userGameLevel;

    /**
     * Not filled by parseWatchAd; it only changes through setAdCount.
     */
    private int adCount;

    @Override
    public Object parsePb(Object[] obj) {
        return parseWatchAd(obj);
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public int getAdExp() {
        return adExp;
    }

    public GameLevelInfo getUserGameLevel() {
        return userGameLevel;
    }

    @Override
    public ArrayList<WatchAdResult> parsePbArray(Object... obj) {
        return null;
    }

    public WatchAdResult parseWatchAd(Object... object) {
        if (object != null && object.length > 0) {
            if (object[0] instanceof ImGameAd.WatchGameAdResponse) {
                ImGameAd.WatchGameAdResponse response =
                        (ImGameAd.WatchGameAdResponse) object[0];
                adExp = response.adExp;
                // The level proto is wrapped in a new GameLevelInfo on every successful parse.
                userGameLevel = new GameLevelInfo(response.userGameLevel);
                return this;
            }
        }
        return null;
    }
}
