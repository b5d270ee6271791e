/*
 * Fetches which of the user's friends are online and batch-syncs medal data, handing each result
 * to a bridge held only by weak reference. Both public methods first check that the bridge is
 * still reachable, then build an RxJava Observable that does its work on the network scheduler and
 * delivers on the main thread. The chain is passed through the bridge's bindLifecycleEvent with
 * ActivityEvent.DESTROY. Online friends flow from a server status query through getFriendInfo and
 * then getOnlineFriendsSuc. Medals are fetched, used to init flash medals, indexed by user id and
 * passed to onBatchSyncMedalData.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import android.util.LongSparseArray;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.RelationManager;
import com.kwai.sogame.combus.relation.friend.biz.FriendBiz;
import com.kwai.sogame.combus.relation.friend.bridge.IFriendsOnlineBridge;
import com.kwai.sogame.combus.relation.friend.data.FriendInfo;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.kwai.sogame.combus.relation.friend.mgr.FriendInternalMgr;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.rx.RxHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FriendsOnlinePresenter {

    /**
     * A weak reference does not keep the bridge alive, so it may become null at any time; every
     * path re-checks get() before using it.
     */
    WeakReference<IFriendsOnlineBridge> weakReference;

    public FriendsOnlinePresenter(IFriendsOnlineBridge bridge) {
        weakReference = new WeakReference<>(bridge);
    }

    public void getOnlineFriends() {
        if (!isValid()) {
            return;
        }
        // weakReference.get() in the compose call below is read right after isValid passed, while
        // the chain is being built.
        Observable.create(new ObservableOnSubscribe<List<FriendInfo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<FriendInfo>> e) throws Exception {
                // This blocking server call runs on the network scheduler, not the caller's
                // thread.
                List<OnlineStatus> onlineStatusList = RP
                        .getOnlineStatusFromServer(FriendInternalMgr.getInstance().getAllFriendsId());
                // A null or empty status list emits nothing and only completes, so the success
                // consumer never runs.
                if (onlineStatusList != null && !onlineStatusList.isEmpty()) {
                    List<FriendInfo> list = getFriendInfo(onlineStatusList);
                    // For non-empty input getFriendInfo never returns null, but it can return an
                    // empty list when nobody is online; getOnlineFriendsSuc drops that case.
                    if (list != null && !e.isDisposed()) {
                        e.onNext(list);
                    }
                }
                e.onComplete();

            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .compose(weakReference.get().<List<FriendInfo>>bindLifecycleEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<List<FriendInfo>>() {
                    @Override
                    public void accept(@NonNull List<FriendInfo> list) throws Exception {
                        getOnlineFriendsSuc(list);
                    }
                });
    }

    // Keeps only online friends, attaching the matching profile when one is found
    final List<FriendInfo> getFriendInfo(List<OnlineStatus> onlineStatusList) {
        if (onlineStatusList != null && !onlineStatusList.isEmpty()) {
            // Sized for the worst case, where every status is online.
            List<FriendInfo> list = new ArrayList<>(onlineStatusList.size());
            // The profile list is fetched once per call and scanned linearly for each online
            // status.
            List<Profile> profileList = FriendInternalMgr.getInstance().getSortedAllFriendsProfileByPinyin();
            Profile profile;
            for (OnlineStatus s : onlineStatusList) {
                if (!s.isOnline()) {
                    continue;
                }
                FriendInfo friendInfo = new FriendInfo();
                long uid = s.getUserId();
                friendInfo.setFriend(FriendBiz.getFriendById(uid));
                friendInfo.setUid(uid);
                if (profileList != null && profileList.size() > 0) {
                    for (Iterator<Profile> iterator = profileList.iterator(); iterator.hasNext(); ) {
                        profile = iterator.next();
                        if (profile != null) {
                            // The first profile with a matching user id wins and the scan stops.
                            if (profile.getUserId() == s.getUserId()) {
                                // This changes the profile object returned by FriendInternalMgr,
                                // so its online status is updated wherever else that object is
                                // held.
                                profile.setOnlineStatus(s);
                                friendInfo.setProfile(profile);
                                break;
                            }
                        }
                    }
                }
                // A friend is added even when no profile matched, with the profile left unset.
                // Example: statuses A online, B offline, C online, with profiles for A only, give
                // [A with profile, C without].
                list.add(friendInfo);
            }
            return list;
        }
        // Null or empty input yields null rather than an empty list.
        return null;
    }

    final void getOnlineFriendsSuc(List<FriendInfo> list) {
        if (!isValid()) {
            return;
        }
        // An empty result is swallowed, so the bridge is not called when no friend is online.
        if (list == null || list.isEmpty()) {
            return;
        }
        weakReference.get().getOnlineFriendsSuc(list);
    }

    private boolean isValid() {
        if (weakReference == null || weakReference.get() == null) {
            return false;
        }
        return true;
    }


    public void syncMedalList(final List<Long> ids) {
        // Null or empty ids return at once, with no request and no callback.
        if (weakReference == null || weakReference.get() == null || ids == null || ids.size() == 0) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<? extends UserMedalData>>() {
            @Override
            public void subscribe(ObservableEmitter<List<? extends UserMedalData>> e) throws Exception {
                List<UserMedalData> medalList = RelationManager.getInstance().batchSyncMedal(ids);
                if (medalList != null) {
                    // Flash medals are initialised on the network thread before anything is
                    // emitted downstream.
                    RelationManager.getInstance().batchInitFlashMedal(medalList);
                    if (!e.isDisposed()) {
                        e.onNext(medalList);
                        e.onComplete();
                    }
                } else if (!e.isDisposed()) {
                    // A null sync result becomes an error, which ends in the logging consumer
                    // instead of the bridge.
                    e.onError(new RuntimeException("Empty UserMedalData List"));
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).map(new Function<List<? extends UserMedalData>, LongSparseArray<UserMedalData>>() {
            @Override
            public LongSparseArray<UserMedalData> apply(List<? extends UserMedalData> list) throws Exception {
                LongSparseArray<UserMedalData> longSparseArray = new LongSparseArray<>();
                for (UserMedalData medalData : list) {
                    // If two entries share a userId, the later one overwrites the earlier in the
                    // map.
                    longSparseArray.put(medalData.userId, medalData);
                }
                return longSparseArray;
            }
        }).observeOn(RxHelper.getMainThreadScheduler()).compose(weakReference.get().<LongSparseArray<UserMedalData>>bindLifecycleEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<LongSparseArray<UserMedalData>>() {
            @Override
            public void accept(LongSparseArray<UserMedalData> longSparseArray) throws Exception {
                // The bridge may have been collected between subscribing and this main-thread
                // delivery.
                if (weakReference == null || weakReference.get() == null) {
                    return;
                }
                weakReference.get().onBatchSyncMedalData(longSparseArray, true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Only the message is logged.
                MyLog.e(throwable.getMessage());
            }
        });
    }

}
