/*
 * Runs multi-game server calls with RxJava on the network scheduler and hands results back on the
 * main thread to a bridge that is held only weakly. Calls that report a result (match, ready,
 * follow, profile) return early when the bridge is gone, compose the bridge's bindUntilEvent
 * transformer, and check the bridge again in each callback because it may be collected meanwhile.
 * Cancel-match, leave-room and emoji run without a bridge and ignore their outcome. Heartbeat
 * start and stop go straight to the shared game manager, which keeps that state.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.subbus.game.mgr.MutiPlayerGameInternalMgr;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public abstract class BaseMultiGamePresenter {
    private static final String TAG = "BaseMultiGamePresenter";
    /**
     * Weak, so the presenter does not keep its host alive; once get() returns null, every
     * reporting method becomes a no-op.
     */
    WeakReference<BaseMultiGameBridge> baseMultiGameBridgeWeakReference;

    public BaseMultiGamePresenter(BaseMultiGameBridge baseMultiGameBridge){
        baseMultiGameBridgeWeakReference = new WeakReference<>(baseMultiGameBridge);
    }

    public void startMatch(final String multiGameId) {
        // The early return matters because the compose step below dereferences get() directly and
        // would throw on a collected bridge.
        if(baseMultiGameBridgeWeakReference == null || baseMultiGameBridgeWeakReference.get() == null){
            return;
        }
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GlobalPBParseResponse> emitter) throws Exception {
                // The current time in milliseconds, as a string, goes with each match request.
                GlobalPBParseResponse globalPBParseResponse = MutiPlayerGameInternalMgr.getInstance()
                        .syncMultiGameMatch(multiGameId, String.valueOf(System.currentTimeMillis()));
                // After the bindUntilEvent event fires the emitter is disposed, so nothing is
                // emitted and neither callback runs.
                if (!emitter.isDisposed()) {
                    if (globalPBParseResponse != null) {
                        emitter.onNext(globalPBParseResponse);
                        emitter.onComplete();
                    } else {
                        // A null response becomes an error, which the error consumer reports as
                        // onMatchResponse(false).
                        emitter.onError(new NullPointerException("gameId empty"));
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(baseMultiGameBridgeWeakReference.get().<GlobalPBParseResponse>bindUntilEvent())
                .subscribe(new Consumer<GlobalPBParseResponse>() {
                    @Override
                    public void accept(GlobalPBParseResponse globalPBParseResponse) throws Exception {
                        if (baseMultiGameBridgeWeakReference != null && baseMultiGameBridgeWeakReference.get() != null) {
                            baseMultiGameBridgeWeakReference.get().onMatchResponse(globalPBParseResponse.isSuccess());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MyLog.e(TAG, throwable);
                        if (baseMultiGameBridgeWeakReference != null && baseMultiGameBridgeWeakReference.get() != null) {
                            baseMultiGameBridgeWeakReference.get().onMatchResponse(false);
                        }
                    }
                });
    }

    /**
     * Does not need the bridge and reports nothing; it runs even after the host is gone.
     */
    public void cancelMatch(final String mutiGameId) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Void> emitter) throws Exception {
                MutiPlayerGameInternalMgr.getInstance().syncMultiGameCancelMatch(mutiGameId, String.valueOf(System.currentTimeMillis()));
                emitter.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .subscribe();
    }

    /**
     * Fire-and-forget like cancelMatch; nothing reports whether the leave succeeded.
     */
    public void leaveRoom(final String mutiGameId, final String roomId) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Void> emitter) throws Exception {
                MutiPlayerGameInternalMgr.getInstance().syncMultiLeaveRoom(mutiGameId, roomId);
                emitter.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .subscribe();
    }

    public void setReadyStatus(final String mutiGameId, final String roomId, final boolean ready){
        if(baseMultiGameBridgeWeakReference == null || baseMultiGameBridgeWeakReference.get() == null){
            return;
        }
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GlobalPBParseResponse> emitter) throws Exception {
                GlobalPBParseResponse response = null;
                // ready picks the ready call and !ready the cancel-ready call, both for the same
                // game and room.
                if (ready) {
                    response = MutiPlayerGameInternalMgr.getInstance().syncMultiGameReady(mutiGameId, roomId);
                } else {
                    response = MutiPlayerGameInternalMgr.getInstance().syncMultiGameCancelReady(mutiGameId, roomId);
                }
                if (!emitter.isDisposed()) {
                    // In RxJava 2, passing a null response to onNext makes the emitter signal a
                    // NullPointerException instead, so a null reply reaches the error consumer.
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(baseMultiGameBridgeWeakReference.get().<GlobalPBParseResponse>bindUntilEvent())
                .subscribe(new Consumer<GlobalPBParseResponse>() {
                    @Override
                    public void accept(GlobalPBParseResponse globalPBParseResponse) throws Exception {
                        if (baseMultiGameBridgeWeakReference != null && baseMultiGameBridgeWeakReference.get() != null) {
                            boolean result = globalPBParseResponse != null && globalPBParseResponse.isSuccess();
                            // The callback argument reads as "is the player ready now": cancel
                            // succeeds → true flipped to false; cancel fails → false flipped to
                            // true, still ready.
                            if(!ready){
                                result = !result;
                            }
                            baseMultiGameBridgeWeakReference.get().onReadyResponse(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MyLog.e(TAG, throwable);
                        // Errors are reported the same as an unsuccessful response.
                        if (baseMultiGameBridgeWeakReference != null && baseMultiGameBridgeWeakReference.get() != null) {
                            // Same reading as above: a failed ready request leaves the player not
                            // ready (false), a failed cancel leaves them ready (true).
                            baseMultiGameBridgeWeakReference.get().onReadyResponse(!ready);
                        }
                    }
                });

    }

    /**
     * Fire-and-forget; the emoji code is passed through as is and no result is reported.
     */
    public void sendEmoji(final String roomId, final int emoji){
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Void> e) throws Exception {
                MutiPlayerGameInternalMgr.getInstance().syncMultiGameEmoji(roomId, emoji);
                e.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    public void followFriend(final long id, final int from) {
        if(baseMultiGameBridgeWeakReference == null || baseMultiGameBridgeWeakReference.get() == null){
            return ;
        }
        Observable.create(new ObservableOnSubscribe<GlobalRawResponse<Integer>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GlobalRawResponse<Integer>> e) throws Exception {
                GlobalRawResponse<Integer> response =
                        RP.followFriend(-1, id, from, "");
                if (!e.isDisposed()) {
                    // A null response completes without onNext, so the consumer never runs and no
                    // friend notification is sent.
                    if (response != null) {
                        e.onNext(response);
                    }
                    e.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(baseMultiGameBridgeWeakReference.get().<GlobalRawResponse<Integer>>bindUntilEvent())
                .subscribe(new Consumer<GlobalRawResponse<Integer>>() {
                    @Override
                    public void accept(@NonNull GlobalRawResponse<Integer> integerGlobalRawResponse) throws Exception {
                        // Any non-null response triggers the notification; the response content,
                        // including its success state, is not inspected.
                        notifyAddFriend(id);
                    }
                });
    }

    /**
     * Final and package-visible, so subclasses and package code share one path to onAddFriendSucc
     * that re-checks the bridge.
     */
    final void notifyAddFriend(long id){
        if(baseMultiGameBridgeWeakReference == null || baseMultiGameBridgeWeakReference.get() == null){
            return ;
        }
        baseMultiGameBridgeWeakReference.get().onAddFriendSucc(id);
    }

    public void requestProfile(final long userId) {
        if(baseMultiGameBridgeWeakReference == null || baseMultiGameBridgeWeakReference.get() == null){
            return ;
        }
        Observable.create(new ObservableOnSubscribe<Profile>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Profile> emitter) throws Exception {
                Profile profile = RP.getUserProfile(userId, true);
                if (!emitter.isDisposed()) {
                    if (profile != null) {
                        emitter.onNext(profile);
                        emitter.onComplete();
                    } else {
                        // A null profile becomes an error; the error consumer only logs it, so the
                        // bridge gets no callback on failure.
                        emitter.onError(new IllegalStateException("request Profile error! userId:" + userId));
                    }

                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(baseMultiGameBridgeWeakReference.get().<Profile>bindUntilEvent())
                .subscribe(new Consumer<Profile>() {
                    @Override
                    public void accept(Profile profile) throws Exception {
                        if (baseMultiGameBridgeWeakReference != null && baseMultiGameBridgeWeakReference.get() != null) {
                            baseMultiGameBridgeWeakReference.get().onFetchProfileSuccess(profile);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MyLog.e(throwable);
                    }
                });
    }

    public void sendHeartbeat(final String multiGameId, final String roomId){
        // Starts the heartbeat in the shared manager; the presenter keeps no heartbeat state, and
        // stopHeartBeat ends it there without taking any ids.
        MutiPlayerGameInternalMgr.getInstance().startHeartBeat(multiGameId, roomId);
    }

    public void stopHeartBeat() {
        MutiPlayerGameInternalMgr.getInstance().stopHeartBeat();
    }
}
