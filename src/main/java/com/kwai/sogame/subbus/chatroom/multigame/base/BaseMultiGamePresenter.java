/*
 * Base presenter for the preparation stage of a chat-room multiplayer game, driving a
 * MultiGameView. Game-state updates, acks and actions are sent through MultiPlayerGameManager as
 * fire-and-forget jobs on the computation scheduler. Ready toggling, cancelling game creation,
 * following a user and looking up share info run their blocking call on the computation scheduler
 * and hand the outcome to the view on the main scheduler. The view is held weakly, so every method
 * and callback that touches it first checks that it is still there.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.PushManager2;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;

import app.core.AppUtils;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomGameBiz;
import app.core.MultiPlayerGameManager;
import app.core.ResultConsumer;
import app.core.SchedulerProvider;

/**
 * 游戏准备Presenter
 */
public abstract class BaseMultiGamePresenter {

    private static final String TAG = "BaseMultiGamePresenter";

    /**
     * Package-private weak reference: the presenter does not keep the view alive, and get() may
     * return null once the view is collected.
     */
    WeakReference<MultiGameView> viewRef;

    public BaseMultiGamePresenter(MultiGameView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Stamps the game with the current time in milliseconds, sent as a decimal string; the outcome
     * is not observed.
     */
    public void updateGameState(final String gameId) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                MultiPlayerGameManager.getInstance().updateGameState(gameId,
                        String.valueOf(System.currentTimeMillis()));
                e.onComplete();
            }
        })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .subscribe();
    }

    /**
     * Fire-and-forget acknowledgement for the given game and room; nothing is reported to the
     * view.
     */
    public void sendGameAck(final String gameId, final String roomId) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                MultiPlayerGameManager.getInstance().sendGameAck(gameId, roomId);
                e.onComplete();
            }
        })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .subscribe();
    }

    /**
     * Calls readyGame when ready is true and cancelReadyGame otherwise, then reports the resulting
     * ready state to the view.
     */
    public void setReady(final String gameCode, final String roomId, final boolean ready) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable
                .create(new ObservableOnSubscribe<PbResult>() {
                    @Override
                    public void subscribe(ObservableEmitter<PbResult> e) throws Exception {
                        PbResult result = ready ? ChatRoomGameBiz.readyGame(gameCode, roomId) :
                                ChatRoomGameBiz.cancelReadyGame(gameCode, roomId);
                        // The result is passed to onNext as is; RxJava 2 rejects null values, so a
                        // null result arrives at the error consumer below.
                        if (!e.isDisposed()) {
                            e.onNext(result);
                            e.onComplete();
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().getRxLifecycle())
                .subscribe(new ResultConsumer<PbResult>() {
                    @Override
                    public void accept(PbResult result) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        // Holds whether the request itself succeeded; a null or failed result
                        // counts as false.
                        boolean success;
                        if (result != null && result.isSuccess()) {
                            success = true;
                        } else {
                            success = false;
                        }
                        // Only a successful ready request shows the toast.
                        if (ready) {
                            if (success) {
                                AppUtils.showToast(R.string.chatroom_multi_game_ready_tip);
                            }
                        } else {
                            // For a cancel the flag is flipped so it describes the new ready
                            // state: a successful cancel reports false, and a failed one reports
                            // true because the user stays ready.
                            success = !success;
                        }
                        viewRef.get().onReadyChanged(success);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error (a null result) is reported the same as a failed request.
                        if (viewRef != null && viewRef.get() != null) {
                            // !ready is the state before the request, so the view keeps showing
                            // the old state, e.g. a failed ready request reports false.
                            viewRef.get().onReadyChanged(!ready);
                        }
                    }
                });
    }


    /**
     * Fire-and-forget: type is passed unchanged to MultiPlayerGameManager.sendGameAction.
     */
    public void sendGameAction(final String gameId, final int type) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                MultiPlayerGameManager.getInstance().sendGameAction(gameId, type);
                e.onComplete();
            }
        })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .subscribe();
    }

    /**
     * Requires the view up front because the stream is composed with its lifecycle transformer.
     */
    public void followUser(final long userId, final int sourceId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        Observable
                .create(new ObservableOnSubscribe<PacketResult<Integer>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<PacketResult<Integer>> e) throws Exception {
                        PacketResult<Integer> result = RelationUtils.followUser(-1, userId, sourceId, "");
                        if (!e.isDisposed()) {
                            // A null result completes without a value, so no notification follows.
                            if (result != null) {
                                e.onNext(result);
                            }
                            e.onComplete();
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().getRxLifecycle())
                .subscribe(new ResultConsumer<PacketResult<Integer>>() {
                    @Override
                    public void accept(@NonNull PacketResult<Integer> result) throws Exception {
                        // Only a successful follow makes the view refresh that user through
                        // onUserUpdated.
                        if (result != null && result.isSuccess()) {
                            notifyUserUpdated(userId);
                        }
                    }
                });
    }

    /**
     * Cancels the pending game for the room and reports the outcome through the view's
     * onFollowChanged callback.
     */
    public void cancelCreateGame(final String gameId, final String roomId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable
                .create(new ObservableOnSubscribe<PbResult>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<PbResult> e) throws Exception {
                        PbResult result = ChatRoomGameBiz.cancelCreateGame(gameId, roomId);

                        if (!e.isDisposed()) {
                            // A null result is turned into an error so that the failure consumer
                            // reports false.
                            if (result != null) {
                                e.onNext(result);
                                e.onComplete();
                            } else {
                                e.onError(new Throwable());
                            }
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().getRxLifecycle())
                .subscribe(new ResultConsumer<PbResult>() {
                    @Override
                    public void accept(@NonNull PbResult result) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        // Passes the server's success flag as is; the error consumer reports false
                        // for a null result or a thrown exception.
                        viewRef.get().onFollowChanged(result.isSuccess());
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        viewRef.get().onFollowChanged(false);
                    }
                });
    }

    private void notifyUserUpdated(final long userId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        viewRef.get().onUserUpdated(userId);
    }

    /**
     * Does nothing when the view is gone or the key is null or empty, so no lookup is made for a
     * blank key.
     */
    public void loadShareInfo(final String key) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            return;
        }

        // This stream is not composed with the view's lifecycle, so both consumers check the weak
        // reference again before calling the view.
        Observable
                .create(new ObservableOnSubscribe<ThirdPartyShareInfo>() {
                    @Override
                    public void subscribe(ObservableEmitter<ThirdPartyShareInfo> e) throws Exception {
                        ThirdPartyShareInfo result = PushManager2.getInstance().getShareInfoByKey(key);
                        if (!e.isDisposed()) {
                            if (result != null) {
                                e.onNext(result);
                                e.onComplete();
                            } else {
                                // A missing share info becomes an error, which is logged and
                                // reported as onShareInfoLoaded(null).
                                e.onError(new IllegalStateException("can not get share info!"));
                            }
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer<ThirdPartyShareInfo>() {
                    @Override
                    public void accept(ThirdPartyShareInfo info) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        viewRef.get().onShareInfoLoaded(info);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        Logger.log(TAG, String.valueOf(throwable));
                        // A null argument is how the view learns that the lookup failed.
                        viewRef.get().onShareInfoLoaded(null);
                    }
                });
    }
}
