package com.kwai.sogame.subbus.game;

import com.kwai.sogame.combus.config.AppConfig;
import com.kwai.sogame.subbus.game.biz.BaseGameBiz;

/**
 * The user-match settings: the gender and age filters (kept in the preferences by BaseGameBiz),
 * how many matches are left today, and the status of the room the user is in.
 */
public class GameMatchSettings {

    private static volatile GameMatchSettings sInstance;

    private volatile int matchedCount;
    private volatile int roomStatus;

    public GameMatchSettings() {
    }

    public static GameMatchSettings getInstance() {
        if (sInstance == null) {
            synchronized (GameMatchSettings.class) {
                if (sInstance == null) {
                    sInstance = new GameMatchSettings();
                }
            }
        }
        return sInstance;
    }

    public int getGenderFilter() {
        return BaseGameBiz.getMatchUserGender();
    }

    public void setGenderFilter(int gender) {
        BaseGameBiz.setMatchUserGender(gender);
    }

    public int getAgeFilter() {
        return BaseGameBiz.getMatchUserAge();
    }

    public void setAgeFilter(int age) {
        BaseGameBiz.setMatchUserAge(age);
    }

    public int getMatchFilter() {
        return getGenderFilter();
    }

    public int getMatchFilterExtra() {
        return getAgeFilter();
    }

    /** The number of matches made today, as the server reports it. */
    public void setMatchedCount(int count) {
        this.matchedCount = count;
    }

    public int getRemainingMatchCount() {
        return AppConfig.MatchLimitConfig.getMaxMatchCount() - matchedCount;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    /** Records the room's new status and tells whether it differs from the last one. */
    public boolean isStatusChanged(int status) {
        boolean changed = status != roomStatus;
        roomStatus = status;
        return changed;
    }
}
