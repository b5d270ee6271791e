/*
 * Builds the invite list for the travel map in several steps. It takes the friend ids, fetches
 * their online status, sorts the status list, attaches each friend's cached profile and keeps only
 * recently active friends. A null id list or status list becomes an error. Otherwise the filtered
 * list is emitted once and the stream completes. Nothing is emitted after disposal.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.base.ServerTimeManager;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.relation.friend.manager.FriendManager;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.travel.data.TravelFriend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class FriendsSource implements ObservableOnSubscribe<List<TravelFriend>> {
    final TravelMapPresenter presenter;
    FriendsSource(TravelMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<List<TravelFriend>> e) throws Exception {
        List<Long> ids = FriendManager.getInstance().getFriendIds();
        // A null id list ends the stream with a plain Throwable, before any status request is
        // made.
        if (ids == null) {
            if (!e.isDisposed()) {
                e.onError(new Throwable());
            }
            return;
        }
        List<OnlineStatus> onlineStatusList = RelationUtils.fetchAndPostOnlineStatus(ids);
        if (onlineStatusList == null || onlineStatusList.size() < 0) {
            if (!e.isDisposed()) {
                e.onError(new Throwable());
            }
            return;
        }
        // Sorting uses OnlineStatus's natural order. The result keeps that order because friends
        // are added as the statuses are walked.
        Collections.sort(onlineStatusList);
        List<UserProfile> profiles = RelationUtils.getCachedProfileList(ids);
        List<TravelFriend> result = new ArrayList<>();
        for (OnlineStatus status : onlineStatusList) {
            if (status == null) {
                continue;
            }
            TravelFriend friend = new TravelFriend();
            friend.setUid(status.getUid());
            friend.setOnlineStatus(status);
            // This is a linear scan of the cached profiles for each status. A friend with no
            // matching profile is still added, just without a profile set.
            for (UserProfile profile : profiles) {
                if (profile != null && profile.getUid() == status.getUid()) {
                    friend.setProfile(profile);
                    break;
                }
            }
            // keep friends who are online or were last online within 30 days
            if (status.isOnline() || ServerTimeManager.getInstance().getServerTime(false) - status.getLastOfflineTime() <= 2592000000L) {
                // Example: a friend last online 31 days ago gives a gap above the limit and is
                // left out. A friend online now is kept whatever the last offline time.
                result.add(friend);
            }
        }
        if (!e.isDisposed()) {
            e.onNext(result);
            e.onComplete();
        }
    }
}
