/*
 * Loads the online subset of the user's friends, and the medals of given users, on a background
 * pool, then delivers results to a BlacklistView on the main thread. The view is held weakly and
 * checked before starting and before delivering, and each chain is bound with
 * bindUntilEvent(ActivityEvent.DESTROY) so results stop after destruction. Friend ids, profiles
 * and cached Friend records come from FriendManager and FriendApi; fetched medals are also written
 * to MedalApi's cache.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import android.util.LongSparseArray;

import com.kwai.chat.components.log.ChatLog;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.FriendInfo;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.friend.api.FriendApi;
import com.kwai.sogame.combus.relation.friend.api.MedalApi;
import com.kwai.sogame.combus.relation.friend.manager.FriendManager;
import com.kwai.sogame.combus.relation.friend.view.BlacklistView;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.data.PbResult;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FriendOnlinePresenter {

    /**
     * Weak so a pending background load does not keep the view alive; get() may return null at any
     * time.
     */
    WeakReference<BlacklistView> mFriendOnlineViewRef;

    public FriendOnlinePresenter(BlacklistView friendOnlineView) {
        mFriendOnlineViewRef = new WeakReference<>(friendOnlineView);
    }

    /**
     * Loads the online friends and hands them to the view.
     */
    public void loadOnlineFriends() {
        // The view must be present here because get() is called again below to bind the chain's
        // lifecycle.
        if (!isViewAlive()) {
            return;
        }
        Observable.create((ObservableEmitter<List<FriendInfo>> emitter) -> {
            List<OnlineStatus> statusList = RelationUtils.getOnlineStatusFromServer(FriendManager.getInstance().getFriendIds());
            // A null or empty status list emits nothing and just completes. When statuses exist
            // but none is online, an empty list is emitted and showOnlineFriends ignores it.
            if (statusList != null && !statusList.isEmpty()) {
                List<FriendInfo> friendInfos = buildOnlineFriendInfos(statusList);
                if (friendInfos != null && !emitter.isDisposed()) {
                    emitter.onNext(friendInfos);
                }
            }
            emitter.onComplete();
        }).subscribeOn(RxSchedulers.shortPool()).observeOn(RxSchedulers.mainThread())
                .compose(mFriendOnlineViewRef.get().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(list -> showOnlineFriends(list));
    }

    /**
     * Builds a friend entry for every online status, attaching the matching cached profile.
     */
    final List<FriendInfo> buildOnlineFriendInfos(List<OnlineStatus> statusList) {
        if (statusList != null && !statusList.isEmpty()) {
            List<FriendInfo> friendInfos = new ArrayList<>(statusList.size());
            List<UserProfile> profiles = FriendManager.getInstance().getFriendProfiles();
            // Offline statuses are skipped, so the result may be shorter than the input; A online
            // and B offline yields one entry, for A.
            for (OnlineStatus status : statusList) {
                if (status.isOnline()) {
                    FriendInfo friendInfo = new FriendInfo();
                    long uid = status.getUid();
                    friendInfo.setFriend(FriendApi.getCachedFriend(uid));
                    friendInfo.setUid(uid);
                    // Profiles are matched by uid with a linear scan, costing statuses times
                    // profiles; the matched profile object itself gets the status set on it, and a
                    // friend with no match keeps a null profile.
                    if (profiles != null && profiles.size() > 0) {
                        for (UserProfile profile : profiles) {
                            if (profile != null && profile.getUid() == status.getUid()) {
                                profile.setOnlineStatus(status);
                                friendInfo.setProfile(profile);
                                break;
                            }
                        }
                    }
                    friendInfos.add(friendInfo);
                }
            }
            return friendInfos;
        }
        // Only a null or empty input yields null.
        return null;
    }

    final void showOnlineFriends(List<FriendInfo> friendInfos) {
        if (isViewAlive() && friendInfos != null && !friendInfos.isEmpty()) {
            mFriendOnlineViewRef.get().showRequests(friendInfos);
            return;
        }
    }

    private boolean isViewAlive() {
        return mFriendOnlineViewRef != null && mFriendOnlineViewRef.get() != null;
    }

    /**
     * Fetches and stores the medals of the given users, then passes them to the view keyed by uid.
     */
    public void loadMedals(List<Long> uids) {
        // Does nothing when the view is gone or the uid list is null or empty.
        if (mFriendOnlineViewRef != null && mFriendOnlineViewRef.get() != null && uids != null && uids.size() != 0) {
            Observable.create((ObservableEmitter<List<? extends UserMedalData>> emitter) -> {
                PbResult<UserMedalData> result = MedalApi.getUserMedals(uids);
                // A failed or null result, or a null data list, leads to onError, which the
                // subscriber only logs.
                List<UserMedalData> medals = result != null && result.isSuccess() ? result.getDataList() : null;
                if (medals != null) {
                    // Caching happens before the disposal check, so the cache is updated even when
                    // nothing is delivered.
                    MedalApi.cacheMedals(medals);
                    if (!emitter.isDisposed()) {
                        emitter.onNext(medals);
                        emitter.onComplete();
                    }
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new RuntimeException("Empty UserMedalData List"));
                }
            }).subscribeOn(RxSchedulers.shortPool()).map(list -> {
                // Runs on the background pool and keys each medal by its id, so a duplicate id
                // keeps the later medal.
                LongSparseArray<UserMedalData> medalArray = new LongSparseArray<>();
                for (UserMedalData medal : list) {
                    medalArray.put(medal.id, medal);
                }
                return medalArray;
            }).observeOn(RxSchedulers.mainThread())
                    .compose(mFriendOnlineViewRef.get().bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(medalArray -> {
                        // Checked again because the view may have been released while the request
                        // ran.
                        if (mFriendOnlineViewRef != null && mFriendOnlineViewRef.get() != null) {
                            mFriendOnlineViewRef.get().showBlacklist(medalArray, true);
                        }
                    }, throwable -> ChatLog.e(throwable.getMessage()));
            return;
        }
    }

}
