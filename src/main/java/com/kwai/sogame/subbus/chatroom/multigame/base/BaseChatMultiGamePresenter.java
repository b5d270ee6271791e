/*
 * Runs multiplayer chat-room game actions on RxJava's network scheduler and reports results to a
 * bridge on the main thread. The bridge is held only through a weak reference, so the presenter
 * never keeps it alive. Each callback that touches the bridge checks again that it is still
 * reachable. Cancel match, leave room and emoji are fire-and-forget: they subscribe with no
 * observer, and their outcome is never reported. Ready, close and follow pass their results
 * through the transformer from the bridge's bindUntilEvent; share-info fetching does not.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.PushManager;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomGameBiz;
import com.kwai.sogame.subbus.game.mgr.MutiPlayerGameInternalMgr;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public abstract class BaseChatMultiGamePresenter {

    /**
     * Used only when logging a failed share-info fetch.
     */
    private static final String TAG = "BaseMultiGamePresenter";

    /**
     * Package-private and set once by the constructor. The referent can become null at any time,
     * which is why every use goes through get() with a null check.
     */
    WeakReference<BaseChatMultiGameBridge> baseMultiGameBridgeWeakReference;

    public BaseChatMultiGamePresenter(BaseChatMultiGameBridge baseMultiGameBridge) {
        baseMultiGameBridgeWeakReference = new WeakReference<>(baseMultiGameBridge);
    }

    /**
     * Fire-and-forget: nothing is told whether the cancel reached the server.
     */
    public void cancelMatch(final String mutiGameId) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                // The second argument is the current epoch time in milliseconds, turned into a
                // decimal string.
                MutiPlayerGameInternalMgr.getInstance().syncMultiGameCancelMatch(mutiGameId, String.valueOf(System.currentTimeMillis()));
                e.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    /**
     * Fire-and-forget like cancelMatch; no callback reaches the bridge.
     */
    public void leaveRoom(final String mutiGameId, final String roomId) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                MutiPlayerGameInternalMgr.getInstance().syncMultiLeaveRoom(mutiGameId, roomId);
                e.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    public void setReadyStatus(final String mutiGameId, final String roomId,
                               final boolean ready) {
        // Returning early here also guards the compose call further down, which dereferences the
        // bridge without another check.
        if (baseMultiGameBridgeWeakReference == null || baseMultiGameBridgeWeakReference.get() == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalPBParseResponse> e) throws Exception {
                // The same pipeline serves both directions, and the flag picks the request.
                GlobalPBParseResponse res = ready ? ChatRoomGameBiz.readyGame(mutiGameId, roomId) : ChatRoomGameBiz.cancelReadyGame(mutiGameId, roomId);
                // Emits nothing once the subscriber has been disposed while the blocking request
                // ran.
                if (!e.isDisposed()) {
                    e.onNext(res);
                    e.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(baseMultiGameBridgeWeakReference.get().bindUntilEvent())
                .subscribe(new Consumer<GlobalPBParseResponse>() {
                    @Override
                    public void accept(GlobalPBParseResponse res) throws Exception {
                        if (baseMultiGameBridgeWeakReference == null || baseMultiGameBridgeWeakReference.get() == null) {
                            return;
                        }
                        // A null response counts as failure. Net result for the bridge: ready with
                        // success gives toast then true; ready with failure gives false; cancel
                        // with success gives false; cancel with failure gives true.
                        boolean isSuccess = res != null && res.isSuccess();
                        if (ready) {
                            if (isSuccess) {
                                BizUtils.showToastShort(R.string.chatroom_multi_game_ready_tip);
                            }
                        } else {
                            // when cancelling, the bridge gets the inverse of the request result
                            isSuccess = !isSuccess;
                        }
                        baseMultiGameBridgeWeakReference.get().onReadyResponse(isSuccess);
                    }
                });
    }

    /**
     * Fire-and-forget; the emoji code is forwarded unchanged to the manager.
     */
    public void sendEmoji(final String roomId, final int emoji) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                MutiPlayerGameInternalMgr.getInstance().syncMultiGameEmoji(roomId, emoji);
                e.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }


    /**
     * The from value is passed straight through to the follow request.
     */
    public void followFriend(final long id, final int from) {
        if (baseMultiGameBridgeWeakReference == null || baseMultiGameBridgeWeakReference.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<GlobalRawResponse<Integer>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GlobalRawResponse<Integer>> e) throws Exception {
                GlobalRawResponse<Integer> res = RP.followFriend(-1, id, from, "");
                // A null response completes the stream with no value, so the consumer only ever
                // receives non-null responses and a failed call is silent.
                if (!e.isDisposed()) {
                    if (res != null) {
                        e.onNext(res);
                    }
                    e.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(baseMultiGameBridgeWeakReference.get().bindUntilEvent())
                .subscribe(new Consumer<GlobalRawResponse<Integer>>() {
                    @Override
                    public void accept(@NonNull GlobalRawResponse<Integer> res) throws Exception {
                        if (res != null) {
                            // Only a successful follow notifies the bridge; failures produce no
                            // callback.
                            if (res.isSuccess()) {
                                notifyAddFriend(id);
                            }
                        }
                    }
                });
    }

    /**
     * 关闭游戏
     */
    public void closeGame(final String gameId, final String roomId) {
        if (baseMultiGameBridgeWeakReference == null || baseMultiGameBridgeWeakReference.get() == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GlobalPBParseResponse> e) throws Exception {

                GlobalPBParseResponse res;
                // This call blocks on the network scheduler thread.
                res = ChatRoomGameBiz.cancelCreateGame(gameId, roomId);
                if (!e.isDisposed()) {
                    // A null response becomes an error, so the error consumer can report
                    // onGameClosed(false). Otherwise the bridge would hear nothing.
                    if (res != null) {
                        e.onNext(res);
                        e.onComplete();
                    } else {
                        e.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(baseMultiGameBridgeWeakReference.get().bindUntilEvent())
                .subscribe(new Consumer<GlobalPBParseResponse>() {

                    @Override
                    public void accept(@NonNull GlobalPBParseResponse globalResponseBase) throws Exception {
                        if (baseMultiGameBridgeWeakReference == null || baseMultiGameBridgeWeakReference.get() == null) {
                            return;
                        }
                        // A non-null response can still report failure; its own success flag is
                        // passed on.
                        baseMultiGameBridgeWeakReference.get().onGameClosed(globalResponseBase.isSuccess());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Like the success handler, this rechecks the reference before use.
                        if (baseMultiGameBridgeWeakReference == null || baseMultiGameBridgeWeakReference.get() == null) {
                            return;
                        }
                        baseMultiGameBridgeWeakReference.get().onGameClosed(false);
                    }
                });
    }

    /**
     * Final, so subclasses cannot change how a friend-add success reaches the bridge. It runs on
     * the main thread when called from followFriend's consumer.
     */
    final void notifyAddFriend(long uid) {
        if (baseMultiGameBridgeWeakReference == null || baseMultiGameBridgeWeakReference.get() == null) {
            return;
        }
        baseMultiGameBridgeWeakReference.get().onAddFriendSucc(uid);
    }

    /**
     * A null or empty gameId does nothing, and the bridge gets no callback at all.
     */
    public void getShareInfo(final String gameId) {
        if (baseMultiGameBridgeWeakReference == null || baseMultiGameBridgeWeakReference.get() == null) {
            return;
        }

        if (!TextUtils.isEmpty(gameId)) {
            // Unlike the other result-bearing calls, this chain is not bound to the bridge
            // lifecycle, so the reference check in each consumer is its only guard.
            Observable.create(new ObservableOnSubscribe<ThirdPartyShareInfo>() {
                @Override
                public void subscribe(ObservableEmitter<ThirdPartyShareInfo> e) throws Exception {
                    ThirdPartyShareInfo thirdPartyShareInfo;
                    // A blocking fetch, safe to run here only because subscribeOn moves it off the
                    // main thread.
                    thirdPartyShareInfo = PushManager.getInstance().getMultiGameShareSync(gameId);
                    if (!e.isDisposed()) {
                        if (thirdPartyShareInfo != null) {
                            e.onNext(thirdPartyShareInfo);
                            e.onComplete();
                        } else {
                            // A missing result goes down the error path, so the bridge receives
                            // null instead of waiting forever.
                            e.onError(new IllegalStateException("can not get share info!"));
                        }
                    }
                }
            }).subscribeOn(RxHelper.getNetworkScheduler())
                    .observeOn(RxHelper.getMainThreadScheduler())
                    .subscribe(new Consumer<ThirdPartyShareInfo>() {
                        @Override
                        public void accept(ThirdPartyShareInfo thirdPartyShareInfo) throws Exception {
                            if (baseMultiGameBridgeWeakReference == null || baseMultiGameBridgeWeakReference.get() == null) {
                                return;
                            }

                            baseMultiGameBridgeWeakReference.get().onFetchThirdPartyShareInfo(thirdPartyShareInfo);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            if (baseMultiGameBridgeWeakReference == null || baseMultiGameBridgeWeakReference.get() == null) {
                                return;
                            }
                            MyLog.e(TAG, e);
                            // Null tells the bridge the fetch failed. It covers both a missing
                            // result and any exception thrown by the fetch itself.
                            baseMultiGameBridgeWeakReference.get().onFetchThirdPartyShareInfo(null);
                        }
                    });
        }
    }

}
