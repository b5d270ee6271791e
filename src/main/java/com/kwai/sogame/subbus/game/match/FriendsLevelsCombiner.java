/*
 * Pairs a list of user profiles with a uid-keyed map of game levels into one GameProfileData. It
 * is shaped as a BiFunction for an Rx operator that joins two streams. The presenter field is
 * stored but plays no part in the combination.
 */
package com.kwai.sogame.subbus.game.match;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameProfileData;

import io.reactivex.functions.BiFunction;

import java.util.List;

class FriendsLevelsCombiner implements BiFunction<List<UserProfile>, LongSparseArray<GameLevelInfo>, GameProfileData> {

    final GameMatchTask presenter;

    FriendsLevelsCombiner(GameMatchTask presenter) {
        this.presenter = presenter;
    }

    @Override
    public GameProfileData apply(List<UserProfile> userProfiles, LongSparseArray<GameLevelInfo> longSparseArray) throws Exception {
        return combine(userProfiles, longSparseArray);
    }

    /**
     * Profiles and levels are not matched against each other here. Any pairing by uid is left to
     * whoever reads GameProfileData.
     */
    public GameProfileData combine(List<UserProfile> userProfiles, LongSparseArray<GameLevelInfo> longSparseArray) {
        return new GameProfileData(userProfiles, longSparseArray);
    }
}
