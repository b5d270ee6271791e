/*
 * Loads and maintains the "recent match" user list and the count of users currently matching, and
 * hands results to a view bridge that it holds only through a weak reference. A recent-match
 * refresh runs in two stages: getRecentMatchUser fetches the id list, then requestRecentUserInfo
 * loads profiles, fight stats and online status in parallel and merges them by user id. Network
 * work runs on the network scheduler, and results come back on the main thread, bound to the
 * view's lifecycle. The latestSyncSuccess flag links failed loads to later retries triggered by
 * link-state events. EventBus handlers react to matches, status changes and expired sessions.
 */
package com.kwai.sogame.subbus.game.presenter;

import android.util.LongSparseArray;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.event.OnLineStatusChangeEvent;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.chat.biz.RecentMatchBiz;
import com.kwai.sogame.subbus.chat.event.SessionExpireDeleteEvent;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.bridge.IGameUserViewBridge;
import com.kwai.sogame.subbus.game.biz.GameBiz;
import com.kwai.sogame.subbus.game.data.GameRecentMatchInfo;
import com.kwai.sogame.subbus.game.data.UserFightStat;
import com.kwai.sogame.subbus.game.event.GameMatchSuccessEvent;
import com.kwai.sogame.subbus.game.event.GameUserFilterChangeEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameUserPresenter {
    private static final String TAG = "GameUserPresenter";
    private static final int INTERVAL_IN_SECONDS = 3;
    /**
     * Weak so the presenter does not keep the view alive; every callback re-reads get() and
     * returns early when the view is gone, because a stream can finish after the view has been
     * collected.
     */
    WeakReference<IGameUserViewBridge> gameUserViewBridgeWeakReference;
    /**
     * Starts true and is set false only by a load error; syncRecentMatchUser resets it to true
     * before retrying, so several link events in a row start at most one retry until that retry
     * fails again.
     */
    boolean latestSyncSuccess = true;
    /**
     * Kept so requestMatchingNum can dispose any previous polling stream before it starts a new
     * one.
     */
    private Disposable matchNumDisposeable;
    private Disposable avatarDisposeable;

    public GameUserPresenter(IGameUserViewBridge gameUserViewBridge) {
        gameUserViewBridgeWeakReference = new WeakReference<>(gameUserViewBridge);
    }

    /**
     * Starts both loads at once; the recent-match load needs a live view because it returns early
     * when the weak reference has been cleared.
     */
    public void init() {
        getRecentMatchUser();
        requestMatchingNum();
    }

    /**
     * Retries the recent-match load only after a recorded failure; a successful earlier load makes
     * this a no-op.
     */
    public void syncRecentMatchUser() {
        if (!latestSyncSuccess) {
            latestSyncSuccess = true;
            getRecentMatchUser();
        }
    }

    /**
     * Deletes the given users from the match history on the server and always reports back to the
     * view with a success flag. The request runs off the main thread, and the report is dropped if
     * the view is destroyed first.
     */
    public void deleteMatchUser(final List<Long> userIds, final boolean needToast) {
        if (gameUserViewBridgeWeakReference == null || gameUserViewBridgeWeakReference.get() == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<List<Long>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Long>> emitter) throws Exception {
                // A false return becomes an error, so failure reaches the error consumer below
                // rather than onNext.
                if (!GameBiz.sendGameUserMatchHistoryDeleteRequest(userIds)) {
                    // Checks for disposal before each emit so nothing is pushed after the
                    // subscriber was unbound, for example by the DESTROY binding.
                    if (!emitter.isDisposed()) {
                        emitter.onError(new IllegalStateException("Delete Error!"));
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(userIds);
                        emitter.onComplete();
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(gameUserViewBridgeWeakReference.get().<List<Long>>myBindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<List<Long>>() {
                    @Override
                    public void accept(List<Long> userIds) throws Exception {
                        // On success the view gets back the same ids that were sent, with success
                        // set to true.
                        notifyDeleteItem(userIds, true, needToast);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the original userIds from the enclosing call are reported
                        // with success set to false, so the view learns of both outcomes.
                        notifyDeleteItem(userIds, false, needToast);
                    }
                });
    }

    /**
     * Final, package-visible hop to the view, so the Rx callbacks never touch a cleared reference.
     */
    final void notifyDeleteItem(List<Long> userIds, boolean success, boolean needToast) {
        if (gameUserViewBridgeWeakReference == null || gameUserViewBridgeWeakReference.get() == null) {
            return;
        }
        gameUserViewBridgeWeakReference.get().notifyItemDeleted(userIds, success, needToast);
    }

    /**
     * First stage of the refresh. It fetches the recent-match id list and, when that list is
     * non-empty, passes it to requestRecentUserInfo.
     */
    private void getRecentMatchUser() {
        if (gameUserViewBridgeWeakReference == null || gameUserViewBridgeWeakReference.get() == null) {
            return;
        }

        MyLog.v(TAG, "getRecentMatchUserIds start");

        Observable.create(new ObservableOnSubscribe<GlobalRawResponse<List<Long>>>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalRawResponse<List<Long>>> emitter) throws Exception {
                // A null response becomes an error, which marks latestSyncSuccess false so a later
                // link event can retry.
                GlobalRawResponse<List<Long>> rawResponse = GameBiz.sendGameUserMatchHistoryRequest(30);

                if (rawResponse == null) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new IllegalStateException("Recent Match Users Not Found!"));
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(rawResponse);
                        emitter.onComplete();
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(gameUserViewBridgeWeakReference.get().<GlobalRawResponse<List<Long>>>myBindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<GlobalRawResponse<List<Long>>>() {
                    @Override
                    public void accept(GlobalRawResponse<List<Long>> response) throws Exception {
                        // A non-null response that reports failure is dropped here without
                        // changing latestSyncSuccess, so syncRecentMatchUser will not retry it.
                        if (response == null || !response.isSuccess()) {
                            return;
                        }
                        // A null or empty id list skips the three detail requests and hands null
                        // straight to the view.
                        if (response.getData() == null || response.getData().isEmpty()) {
                            setRecentMatchUserList(null);
                            return;
                        }
                        requestRecentUserInfo(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only the flag is updated; the view is not notified of the failure.
                        latestSyncSuccess = false;
                    }
                });
    }

    /**
     * Second stage of the refresh. Each of the three sources subscribes on the network scheduler,
     * so they can run at the same time; zip waits for one item from each. If any source errors,
     * the whole result fails and latestSyncSuccess becomes false, even when the other two
     * succeeded.
     */
    final void requestRecentUserInfo(final List<Long> userIdList) {
        // Profiles, fight stats and online status are loaded in parallel and merged per user id
        Observable.zip(
                Observable.create(new ObservableOnSubscribe<LongSparseArray<Profile>>() {
                    @Override
                    public void subscribe(ObservableEmitter<LongSparseArray<Profile>> emitter) throws Exception {
                        List<Profile> userList = RecentMatchBiz.getRecentMatchUsers(userIdList);
                        // Sized to the id count as a capacity hint only; entries are keyed by user
                        // id, so a duplicate id overwrites the earlier entry.
                        LongSparseArray<Profile> sparseArray = new LongSparseArray<>(userIdList.size());

                        // A null list from the lookup is an error, but an empty list still emits
                        // an empty array, whose users are then skipped during the merge.
                        if (userList != null) {
                            for (Profile profile : userList) {
                                sparseArray.put(profile.getUserId(), profile);
                            }
                            if (!emitter.isDisposed()) {
                                emitter.onNext(sparseArray);
                                emitter.onComplete();
                            }
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new IllegalStateException("Recent Match User Profile Error"));
                            }
                        }
                    }
                }).subscribeOn(RxHelper.getNetworkScheduler()),
                Observable.create(new ObservableOnSubscribe<LongSparseArray<UserFightStat>>() {
                    @Override
                    public void subscribe(ObservableEmitter<LongSparseArray<UserFightStat>> emitter) throws Exception {
                        List<UserFightStat> userFightStatList = GameManager.getInstance().getAllUserFightStatFromDBThenServer(userIdList, false);
                        if (userFightStatList != null) {
                            LongSparseArray<UserFightStat> sparseArray = new LongSparseArray<>(userIdList.size());
                            for (UserFightStat userFightStat : userFightStatList) {
                                // Null entries are skipped here. Fight stats are keyed by
                                // getTargetId, so that value must match the requested user id for
                                // the merge to find it.
                                if (userFightStat != null) {
                                    sparseArray.put(userFightStat.getTargetId(), userFightStat);
                                }
                            }
                            if (!emitter.isDisposed()) {
                                emitter.onNext(sparseArray);
                                emitter.onComplete();
                            }
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new IllegalStateException("Recent Match User FightStatus Error"));
                            }
                        }

                    }
                }).subscribeOn(RxHelper.getNetworkScheduler()),
                Observable.create(new ObservableOnSubscribe<LongSparseArray<OnlineStatus>>() {
                    @Override
                    public void subscribe(ObservableEmitter<LongSparseArray<OnlineStatus>> emitter) throws Exception {
                        // Online status is read from the server for the same id list and keyed by
                        // getUid.
                        List<OnlineStatus> statusList = RP.getOnlineStatusFromServer(userIdList);

                        if (statusList != null) {
                            LongSparseArray<OnlineStatus> sparseArray = new LongSparseArray<>(userIdList.size());
                            for (OnlineStatus onlineStatus : statusList) {
                                if (onlineStatus != null) {
                                    sparseArray.put(onlineStatus.getUid(), onlineStatus);
                                }
                            }
                            if (!emitter.isDisposed()) {
                                emitter.onNext(sparseArray);
                                emitter.onComplete();
                            }
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new IllegalStateException("Recent Match User OnlineStatus Error"));
                            }
                        }

                    }
                }).subscribeOn(RxHelper.getNetworkScheduler()),
                new Function3<LongSparseArray<Profile>, LongSparseArray<UserFightStat>, LongSparseArray<OnlineStatus>, List<GameRecentMatchInfo>>() {
                    @Override
                    public List<GameRecentMatchInfo> apply(LongSparseArray<Profile> recentMatchDucaUserArray,
                                                           LongSparseArray<UserFightStat> userFightStatArray,
                                                           LongSparseArray<OnlineStatus> onlineStatusArray) throws Exception {
                        // The merge walks userIdList, not the arrays, so the output keeps the
                        // server's id order.
                        int sz = userIdList.size();
                        List<GameRecentMatchInfo> recentMatchInfoList = new ArrayList<>();
                        Profile ducaUser;
                        UserFightStat userFightStat;
                        OnlineStatus onlineStatus;
                        long userId;
                        for (int i = 0; i < sz; i++) {
                            userId = userIdList.get(i);
                            ducaUser = recentMatchDucaUserArray.get(userId);
                            // A user is included only when all three pieces exist. For example,
                            // with ids [7, 8] where 8 has no online status, the list holds only
                            // user 7 and an error is logged for 8.
                            if (ducaUser == null) {
                                MyLog.e(TAG, "Can not find profile! id = " + userId);
                                continue;
                            }
                            userFightStat = userFightStatArray.get(userId);
                            if (userFightStat == null) {
                                MyLog.e(TAG, "Can not find userFightStatus! id = " + userId);
                                continue;
                            }
                            onlineStatus = onlineStatusArray.get(userId);
                            if (onlineStatus == null) {
                                MyLog.e(TAG, "Can not find onlineStatus! id = " + userId);
                                continue;
                            }

                            GameRecentMatchInfo gamePreMatchInfo = new GameRecentMatchInfo();
                            // The info object stores the result of clone() on the profile's core
                            // together with the gender, rather than the Profile itself.
                            ProfileCore profileCore = (ProfileCore) ducaUser.getProfileCore().clone();
                            gamePreMatchInfo.setProfileCore(profileCore);
                            gamePreMatchInfo.setGender(ducaUser.getGender());
                            gamePreMatchInfo.setUserFightStat(userFightStat);
                            gamePreMatchInfo.setOnlineStatus(onlineStatus);
                            recentMatchInfoList.add(gamePreMatchInfo);
                        }
                        return recentMatchInfoList;
                    }
                })
                        .subscribeOn(RxHelper.getNetworkScheduler())
                        .observeOn(RxHelper.getMainThreadScheduler())
                        .compose(gameUserViewBridgeWeakReference.get().<List<GameRecentMatchInfo>>myBindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new Consumer<List<GameRecentMatchInfo>>() {
                            @Override
                            public void accept(List<GameRecentMatchInfo> gameRecentMatchInfoList) throws Exception {
                                setRecentMatchUserList(gameRecentMatchInfoList);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MyLog.e(throwable);
                                // Any of the three source errors, or an exception in the merge,
                                // ends up here.
                                latestSyncSuccess = false;
                            }
                        });
    }

    /**
     * Safe to call repeatedly; it disposes only a stream that is still active.
     */
    public void stopRequestMatchingNum() {
        if (matchNumDisposeable != null && !matchNumDisposeable.isDisposed()) {
            matchNumDisposeable.dispose();
        }
    }


    /**
     * Passes the merged list, or null for an empty history, to the view when the view is still
     * alive.
     */
    final void setRecentMatchUserList(List<GameRecentMatchInfo> list) {
        if (gameUserViewBridgeWeakReference == null || gameUserViewBridgeWeakReference.get() == null) {
            return;
        }
        gameUserViewBridgeWeakReference.get().getRecentMatchUserSuccess(list);
    }

    /**
     * Forwards status updates from OnLineStatusChangeEvent to the view without refetching the
     * list.
     */
    private void refreshOnlineStatus(List<OnlineStatus> list) {
        if (gameUserViewBridgeWeakReference == null || gameUserViewBridgeWeakReference.get() == null) {
            return;
        }
        gameUserViewBridgeWeakReference.get().refreshOnlineStatus(list);
    }

    /**
     * Polls the matching-user count, first immediately and then every 5 minutes. Any earlier poll
     * is stopped first so only one runs. The binding to FragmentEvent.PAUSE ends polling when the
     * view pauses, so it has to be called again to resume.
     */
    public void requestMatchingNum() {
        stopRequestMatchingNum();
        // interval emits on the new-thread scheduler passed here, so each sendMatchNum call in map
        // runs on that thread.
        matchNumDisposeable = Observable.interval(0, 5, TimeUnit.MINUTES, RxHelper.getNewThreadScheduler()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long aLong) throws Exception {
                return GameBiz.sendMatchNum();
            }
        })
                .subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(gameUserViewBridgeWeakReference.get().myBindUntilEvent(FragmentEvent.PAUSE))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Rechecked on every tick because the view may be collected between polls.
                        if (gameUserViewBridgeWeakReference == null || gameUserViewBridgeWeakReference.get() == null) {
                            return;
                        }
                        gameUserViewBridgeWeakReference.get().setMatchingUser(integer);
                    }
                });
    }

    /**
     * Same liveness test the other methods repeat inline, used here by the session-expiry handler.
     */
    private boolean isValid() {
        return gameUserViewBridgeWeakReference != null && gameUserViewBridgeWeakReference.get() != null;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        if (KwaiLinkClientManager.getInstance().isSendAvailableState()) {
            syncRecentMatchUser();
        }
    }

    /**
     * A successful match reloads the list right away, whatever the state of latestSyncSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameMatchSuccessEvent event) {
        if (event != null) {
            MyLog.v(TAG, " GameMatchSuccessEvent");
            getRecentMatchUser();
        }
    }

    /**
     * This event is only logged; it triggers no reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameUserFilterChangeEvent event) {
        if (event != null) {
            MyLog.v(TAG, " GameUserFilterChangeEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnLineStatusChangeEvent event) {
        if (event != null && event.onlineStatusList != null) {
            MyLog.v(TAG, " OnLineStatusChangeEvent");
            refreshOnlineStatus(event.onlineStatusList);
        }
    }

    /**
     * Expired sessions remove their users from the match history without a toast. Null or empty id
     * lists are ignored, and the request is skipped when the view is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SessionExpireDeleteEvent event) {
        if (event != null && event.uuids != null && !event.uuids.isEmpty()) {
            MyLog.v(TAG, " SessionExpireDeleteEvent");
            if (isValid()) {
                deleteMatchUser(event.uuids, false);
            }
        }
    }

}
