/*
 * Pairs a list of profiles with level info keyed by a long id in a LongSparseArray. The
 * constructor stores both references as given.
 */
package com.kwai.sogame.subbus.game.data;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.profile.data.Profile;

import java.util.List;

public class GameProfileAndLevelInfo {

    public List<Profile> profileList;
    public LongSparseArray<GameLevelInfo> levelInfoArray;

    public GameProfileAndLevelInfo(List<Profile> profiles, LongSparseArray<GameLevelInfo> infoArray) {
        profileList = profiles;
        levelInfoArray = infoArray;
    }
}
