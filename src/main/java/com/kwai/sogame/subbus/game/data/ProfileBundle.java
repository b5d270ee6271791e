/*
 * Pairs a list of user profiles with game level info keyed by long id; both references are stored
 * exactly as passed.
 */
package com.kwai.sogame.subbus.game.data;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.List;

public class ProfileBundle {
    public List<UserProfile> profiles;
    public LongSparseArray<GameLevelInfo> levels;
    public ProfileBundle(List<UserProfile> profiles, LongSparseArray<GameLevelInfo> levels) {
        this.profiles = profiles;
        this.levels = levels;
    }
}
