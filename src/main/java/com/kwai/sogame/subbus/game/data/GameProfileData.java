/*
 * Pairs a list of user profiles with game level info held in a LongSparseArray keyed by long,
 * storing both references as given.
 */
package com.kwai.sogame.subbus.game.data;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.List;

/**
 * 组合到 profile 信息
 *
 */
public class GameProfileData {

    public List<UserProfile> profiles;

    public LongSparseArray<GameLevelInfo> levelInfos;

    public GameProfileData(List<UserProfile> profiles, LongSparseArray<GameLevelInfo> levelInfos) {
        this.profiles = profiles;
        this.levelInfos = levelInfos;
    }
}
