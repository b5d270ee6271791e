/*
 * Loads the users this player was recently matched with and reports the list, deletions and follow
 * results to a weakly held IRecentMatchBridge. A load first reads the recent-match ids, then
 * fetches profiles, fight records and online status for those ids in parallel and joins them into
 * RecentMatchInfo entries kept in userInfos. Every chain does its blocking work on the network
 * scheduler, delivers on the main thread and is composed with the bridge's bindLifecycle
 * transformer. A repeat request reuses userInfos without any lookup when every entry is complete.
 */
package com.kwai.sogame.subbus.chat.presenter;

import android.util.LongSparseArray;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.chat.bridge.IRecentMatchBridge;
import com.kwai.sogame.subbus.chat.biz.RecentMatchBiz;
import com.kwai.sogame.subbus.chat.data.RecentMatchInfo;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.cache2.GameCountHelper;
import com.kwai.sogame.subbus.game.data.FightRecord;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecentMatchPresenter {
    private static final String TAG = "RecentMatchPresenter";
    /**
     * Set in the constructor and never reassigned, so the null checks only matter once the
     * referent has been collected.
     */
    WeakReference<IRecentMatchBridge> matchBridgeWeakReference = null;
    /**
     * The last joined list, replaced on each successful join and set to an empty list when no ids
     * are found; handed to the bridge as is.
     */
    List<RecentMatchInfo> userInfos;


    public RecentMatchPresenter(IRecentMatchBridge iRecentMatchBridge) {
        matchBridgeWeakReference = new WeakReference<>(iRecentMatchBridge);
    }

    /**
     * Each notify helper silently drops its event once the bridge has been collected.
     */
    final void notifySetUiList() {
        if (matchBridgeWeakReference != null && matchBridgeWeakReference.get() != null) {
            matchBridgeWeakReference.get().onSetProfileList(userInfos);
        }
    }

    final void notifyDeleteItem(long id, boolean isSuccess) {
        if (matchBridgeWeakReference != null && matchBridgeWeakReference.get() != null) {
            matchBridgeWeakReference.get().onDeleteProfile(id, isSuccess);
        }
    }

    final void notifyFollowFriend(GlobalRawResponse<Integer> response, long id) {
        if (matchBridgeWeakReference != null && matchBridgeWeakReference.get() != null) {
            matchBridgeWeakReference.get().onFollowFriendSuc(response, id);
        }
    }

    /**
     * When hasCompleteUserInfo passes, the cached list is delivered at once on the calling thread;
     * an empty or partial list always triggers a fresh load, and nothing happens if the bridge is
     * already gone.
     */
    public void requestRecentMatchUser() {
        if (hasCompleteUserInfo()) {
            notifySetUiList();
            return;
        }
        if (matchBridgeWeakReference != null && matchBridgeWeakReference.get() != null) {
            // Emits the id list only when it is non-empty; a null or empty list becomes an error,
            // which the error consumer below turns into an empty list on screen.
            Observable.create(new ObservableOnSubscribe<List<Long>>() {
                @Override
                public void subscribe(ObservableEmitter<List<Long>> s) throws Exception {
                    List<Long> ids = RecentMatchBiz.getRecentMatchUserIds();
                    if (ids != null && ids.size() > 0 && !s.isDisposed()) {
                        s.onNext(ids);
                        s.onComplete();
                    } else if (!s.isDisposed()) {
                        s.onError(new IllegalStateException("Recent Match Users Not Found!"));
                    }
                }
            })
                    .subscribeOn(RxHelper.getNetworkScheduler()).doOnNext(new Consumer<List<Long>>() {
                        // doOnNext runs before observeOn, so requestRecentUserInfo starts its own
                        // chain from the network thread; the final consumer below therefore has
                        // nothing left to do.
                        @Override
                        public void accept(List<Long> longs) throws Exception {
                            requestRecentUserInfo(longs);
                        }
                    })
                    .observeOn(RxHelper.getMainThreadScheduler())
                    .compose(matchBridgeWeakReference.get().<List<Long>>bindLifecycle())
                    .subscribe(new Consumer<List<Long>>() {
                        @Override
                        public void accept(List<Long> longs) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        // Reached when the id lookup finds no ids, fails, or doOnNext throws;
                        // errors inside requestRecentUserInfo's own chain go to its consumer
                        // instead.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            MyLog.e(throwable);
                            userInfos = Collections.emptyList();
                            notifySetUiList();
                        }
                    });
        }
    }

    /**
     * Zips three lookups for the same ids, so the combiner runs once after each source has emitted
     * one map; an error from any source fails the whole join. The third source has no subscribeOn
     * of its own and is subscribed on the thread chosen by the outer subscribeOn.
     */
    final void requestRecentUserInfo(final List<Long> ids) {
        Observable.zip(
                Observable.create(new ObservableOnSubscribe<LongSparseArray<UserProfile>>() {
                    @Override
                    public void subscribe(ObservableEmitter<LongSparseArray<UserProfile>> s) throws Exception {
                        List<UserProfile> tempProfiles = RelationUtils.getProfileDataList(ids);
                        // Indexed by user id so the combiner can match entries against ids
                        // whatever order the lookup returns them in.
                        LongSparseArray<UserProfile> profiles = new LongSparseArray<>(ids.size());
                        if (tempProfiles != null) {
                            for (UserProfile profile : tempProfiles) {
                                profiles.put(profile.getUserId(), profile);
                            }
                            if (!s.isDisposed()) {
                                s.onNext(profiles);
                                s.onComplete();
                            }
                        } else if (!s.isDisposed()) {
                            s.onError(new IllegalStateException("Recent Match User UserProfile Error"));
                        }
                    }
                }).subscribeOn(RxHelper.getNetworkScheduler()),
                Observable.create(new ObservableOnSubscribe<LongSparseArray<FightRecord>>() {
                    @Override
                    public void subscribe(ObservableEmitter<LongSparseArray<FightRecord>> s) throws Exception {
                        List<FightRecord> tempUserFightStats = GameCountHelper.getCountsList(ids, false);

                        if (tempUserFightStats != null) {
                            LongSparseArray<FightRecord> userFightStats = new LongSparseArray<>(ids.size());
                            for (FightRecord user : tempUserFightStats) {
                                // Null entries are skipped; an id left without a record is dropped
                                // later by the combiner.
                                if (user != null) {
                                    userFightStats.put(user.getTargetId(), user);
                                }
                            }
                            if (!s.isDisposed()) {
                                s.onNext(userFightStats);
                                s.onComplete();
                            }
                        } else if (!s.isDisposed()) {
                            s.onError(new IllegalStateException("Recent Match User FightStatus Error"));
                        }
                    }
                }).subscribeOn(RxHelper.getNetworkScheduler()),
                Observable.create(new ObservableOnSubscribe<LongSparseArray<OnlineStatus>>() {
                    @Override
                    public void subscribe(ObservableEmitter<LongSparseArray<OnlineStatus>> s) throws Exception {
                        // Online status is fetched from the server on every load; null entries are
                        // skipped as with fight records.
                        List<OnlineStatus> tempOnlineStatus = RP.getOnlineStatusFromServer(ids);
                        if (tempOnlineStatus != null) {
                            LongSparseArray<OnlineStatus> onlineStatues = new LongSparseArray<>(ids.size());
                            for (OnlineStatus onlineStatus : tempOnlineStatus) {
                                if (onlineStatus != null) {
                                    onlineStatues.put(onlineStatus.getUid(), onlineStatus);
                                }
                            }
                            if (!s.isDisposed()) {
                                s.onNext(onlineStatues);
                                s.onComplete();
                            }
                        } else if (!s.isDisposed()) {
                            s.onError(new IllegalStateException("Recent Match User OnlineStatus Error"));
                        }
                    }
                }),
                new Function3<LongSparseArray<UserProfile>, LongSparseArray<FightRecord>, LongSparseArray<OnlineStatus>, List<RecentMatchInfo>>() {

                    @Override
                    public List<RecentMatchInfo> apply(LongSparseArray<UserProfile> profiles,
                                                       LongSparseArray<FightRecord> userFightStats, LongSparseArray<OnlineStatus> onlineStatus) throws Exception {
                        // Walks ids in their original order, so the result keeps the recent-match
                        // order, and keeps an id only when all three maps hold it. For ids [5, 7]
                        // where 7 has no fight record, the result holds only user 5 and one error
                        // is logged for 7.
                        int size = ids.size();
                        long targetId = 0;
                        List<RecentMatchInfo> sortedInfos = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            targetId = ids.get(i);
                            UserProfile profile = profiles.get(targetId);
                            if (profile == null) {
                                MyLog.e(TAG, "Can not find profile! id = " + targetId);
                            } else {
                                FightRecord userFightStat = userFightStats.get(targetId);
                                if (userFightStat == null) {
                                    MyLog.e(TAG, "Can not find userFightStatus! id = " + targetId);
                                } else {
                                    OnlineStatus status = onlineStatus.get(targetId);
                                    if (status == null) {
                                        MyLog.e(TAG, "Can not find onlineStatus! id = " + targetId);
                                    } else {
                                        RecentMatchInfo info = new RecentMatchInfo();
                                        info.setProfile(profile);
                                        info.setUserFightStat(userFightStat);
                                        // The status is stored on the profile itself, which is
                                        // where hasCompleteUserInfo later looks for it.
                                        info.getProfile().setOnlineStatus(status);
                                        sortedInfos.add(info);
                                    }
                                }
                            }
                        }
                        return sortedInfos;
                    }
                }
        )
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(matchBridgeWeakReference.get().<List<RecentMatchInfo>>bindLifecycle())
                .subscribe(new Consumer<List<RecentMatchInfo>>() {
                    @Override
                    public void accept(List<RecentMatchInfo> recentMatchInfos) throws Exception {
                        // An empty join result is stored too, but hasCompleteUserInfo rejects it,
                        // so the next request loads again.
                        userInfos = recentMatchInfos;
                        notifySetUiList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors here are only logged and userInfos is left as it was; the view
                        // gets no callback and keeps whatever list it had.
                        MyLog.e(throwable);
                    }
                });
    }

    /**
     * True only for a non-empty list in which every entry has a fight record and a profile that
     * carries an online status and hasUid; any null entry or missing piece forces a reload.
     */
    private boolean hasCompleteUserInfo() {
        if (userInfos == null || userInfos.size() == 0) {
            return false;
        }
        for (RecentMatchInfo info : userInfos) {
            if (info == null) {
                return false;
            } else {
                if (info.getUserFightStat() == null || info.getProfile() == null || info.getProfile()
                        .getOnlineStatus() == null) {
                    return false;
                } else if (!info.getProfile().hasUid()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Deletes one id through RecentMatchBiz off the main thread. The bridge hears onDeleteProfile
     * with true on success, and with false when the delete returns false or throws; userInfos is
     * not changed here.
     */
    public void deleteMatchUser(final long id) {
        if (matchBridgeWeakReference != null && matchBridgeWeakReference.get() != null) {
            Observable.create(new ObservableOnSubscribe<Long>() {
                @Override
                public void subscribe(ObservableEmitter<Long> s) throws Exception {
                    if (RecentMatchBiz.deleteRecentMatchUser(id)) {
                        if (!s.isDisposed()) {
                            s.onNext(id);
                            s.onComplete();
                        }
                    } else if (!s.isDisposed()) {
                        s.onError(new IllegalStateException("Delete Error!"));
                    }
                }
            })
                    .subscribeOn(RxHelper.getNetworkScheduler())
                    .observeOn(RxHelper.getMainThreadScheduler())
                    .compose(matchBridgeWeakReference.get().<Long>bindLifecycle())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            notifyDeleteItem(aLong, true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws
                                Exception {
                            // Uses the captured id, since the error carries none.
                            notifyDeleteItem(id, false);
                        }
                    });

        }
    }

    /**
     * Sends a follow request for one user; the bridge's hash code, the value 11 and an empty
     * string are passed to RP.followFriend unchanged.
     */
    public void followFriend(final long id) {
        if (matchBridgeWeakReference != null && matchBridgeWeakReference.get() != null) {
            Observable.create(new ObservableOnSubscribe<GlobalRawResponse<Integer>>() {

                @Override
                public void subscribe(@NonNull ObservableEmitter<GlobalRawResponse<Integer>> s) throws
                        Exception {
                    GlobalRawResponse<Integer> resp = RP.followFriend(matchBridgeWeakReference.get()
                                    .hashCode(), id, 11,
                            "");
                    // A null response completes without emitting, so the view gets no callback;
                    // the same holds below for a response whose isSuccess is false.
                    if (!s.isDisposed()) {
                        if (resp != null) {
                            s.onNext(resp);
                        }

                        s.onComplete();
                    }
                }
            })
                    .subscribeOn(RxHelper.getNetworkScheduler())
                    .observeOn(RxHelper.getMainThreadScheduler())
                    .compose(matchBridgeWeakReference.get().<GlobalRawResponse<Integer>>bindLifecycle())
                    .subscribe(new Consumer<GlobalRawResponse<Integer>>() {
                        @Override
                        public void accept(@NonNull GlobalRawResponse<Integer>
                                                   response) throws Exception {
                            if (response != null && response.isSuccess()) {
                                notifyFollowFriend(response, id);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Failures of the follow request are only logged; the view is not told.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            MyLog.e(throwable);
                        }
                    });
        }
    }


}
