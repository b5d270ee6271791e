/*
 * Holds the outcome of watching a game ad. parseResponse copies the ad experience from a
 * WatchGameAdResponse and wraps its level in a new GameLevelInfo, and the result screen later
 * stores the pre-ad level through setLevel. Several getters return these same fields under the
 * names those screens use.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameAd;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class GameAdWatchResult implements PbParser {

    private int exp;
    private int adExp;
    private GameLevelInfo userGameLevel;
    /** The level before the ad's experience was added; the screen sets it. */
    private int oldLevel;

    @Override
    public Object parsePb(Object[] data) {
        return parseResponse(data);
    }

    public int getExp() {
        return exp;
    }

    /**
     * parseResponse never writes exp, so it holds whatever setExp last stored, or 0.
     */
    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getAdExp() {
        return adExp;
    }

    public GameLevelInfo getUserGameLevel() {
        return userGameLevel;
    }

    /**
     * Only data[0] is examined. When the array is null or empty, or data[0] is not a
     * WatchGameAdResponse, this returns null and leaves the fields untouched; otherwise it fills
     * this instance and returns it.
     */
    public GameAdWatchResult parseResponse(Object... data) {
        if (data != null && data.length > 0) {
            if (data[0] instanceof ImGameAd.WatchGameAdResponse) {
                ImGameAd.WatchGameAdResponse response = (ImGameAd.WatchGameAdResponse) data[0];

                adExp = response.adExp;
                userGameLevel = new GameLevelInfo(response.userGameLevel);
                return this;
            }
        }
        return null;
    }

    /**
     * List parsing returns null for any input.
     */
    @Override
    public ArrayList<GameAdWatchResult> parsePbArray(Object... data) {
        return null;
    }

    // The result screens read the same values under these names.
    public int getAddExp() {
        return adExp;
    }

    public GameLevelInfo getProgress() {
        return userGameLevel;
    }

    public GameLevelInfo getLevelInfo() {
        return userGameLevel;
    }

    public int getLevel() {
        return oldLevel;
    }

    public int getInsigniaLevel() {
        return oldLevel;
    }

    public void setLevel(int level) {
        this.oldLevel = level;
    }
}
