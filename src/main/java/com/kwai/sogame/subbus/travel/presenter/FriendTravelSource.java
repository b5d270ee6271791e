/*
 * Observable source that builds the list of friends with their online status and cached profiles.
 * On subscribe it reads friend ids from FriendManager, fetches their online statuses and sorts
 * them. It then pairs each status with the cached profile of the same uid and emits the list once
 * before completing. It fails with a bare Throwable when either the friend ids or the statuses are
 * null.
 */
package com.kwai.sogame.subbus.travel.presenter;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.manager.FriendManager;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.travel.data.TravelFriend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

@SuppressWarnings("unchecked") class FriendTravelSource implements ObservableOnSubscribe<List<TravelFriend>> {

    final TravelInvitePresenter state;

    FriendTravelSource(TravelInvitePresenter presenter) {
        this.state = presenter;
    }

    @Override public void subscribe(ObservableEmitter<List<TravelFriend>> emitter) throws Exception {
        FriendManager friendManager = FriendManager.getInstance();
        List<Long> listFriendIds = friendManager.getFriendIds();
        // Errors are emitted only while the subscriber is still attached; the source returns
        // either way.
        if (listFriendIds == null) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable());
            }
            return;
        }
        List onlineStatuses = RelationUtils.fetchAndPostOnlineStatus(listFriendIds);
        if (onlineStatuses == null || onlineStatuses.size() < 0) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable());
            }
            return;
        }
        // Sorts in OnlineStatus's natural order, so the raw list's elements must be Comparable,
        // and the emitted list follows that order.
        Collections.sort(onlineStatuses);
        // Must be non-null, since the loop below iterates it without a check.
        List<UserProfile> userProfileList = RelationUtils.getCachedProfileList(listFriendIds);
        List<TravelFriend> list = new ArrayList<>();

        TravelFriend friend;
        UserProfile userProfile;
        for (OnlineStatus status : (List<OnlineStatus>) onlineStatuses) {
            if (status == null) {
                continue;
            }
            friend = new TravelFriend();
            friend.setUid(status.getUid());
            friend.setOnlineStatus(status);
            // Searches linearly for each status, so the cost grows with friends times profiles. A
            // status with no matching profile still adds a friend with a null profile.
            for (UserProfile profile : userProfileList) {
                if (profile == null) {
                    continue;
                }
                if (profile.getUid() == status.getUid()) {
                    userProfile = profile;
                    friend.setProfile(userProfile);
                    break;
                }
            }
            list.add(friend);
        }
        if (!emitter.isDisposed()) {
            emitter.onNext(list);
            emitter.onComplete();
        }
    }
}
