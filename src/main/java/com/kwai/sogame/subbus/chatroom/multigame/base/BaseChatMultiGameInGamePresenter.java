/*
 * Base presenter for the in-game screen of a chat-room multiplayer game. Each public method runs a
 * blocking call from ChatRoomManager or RelationUtils on the computation scheduler. Following a
 * user and loading a profile then deliver their outcome to the InGameView on the main scheduler.
 * Those two streams are composed with the view's lifecycle transformer so they stop with the view,
 * and the view is reached only through a weak reference that is checked before use.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;

import app.core.ResultConsumer;
import app.core.SchedulerProvider;

/**
 * 在游戏中Presenter
 */
public abstract class BaseChatMultiGameInGamePresenter {

    private static final String TAG = "BaseChatMultiGameInGamePresenter";

    /**
     * Weak so the presenter never keeps a finished view alive; get() may return null at any time
     * once the view is collected, hence the repeated null checks.
     */
    private WeakReference<InGameView> viewRef;

    public BaseChatMultiGameInGamePresenter(InGameView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Fire-and-forget: the leave call runs off the main thread and its outcome never reaches the
     * view.
     */
    public void exitRoom(String roomId) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                ChatRoomManager.getInstance()
                        .leaveRoomIfCurrent(roomId);
                e.onComplete();
            }
        })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .subscribe();
    }

    /**
     * Same fire-and-forget pattern as exitRoom; seq is passed unchanged to
     * ChatRoomManager.switchMicSeat.
     */
    public void switchMicSeat(final String roomId, final int seq) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                ChatRoomManager.getInstance()
                        .switchMicSeat(roomId, seq);
                e.onComplete();
            }
        })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .subscribe();
    }

    /**
     * Returns without a request when the view is already gone, because the stream needs the view's
     * lifecycle transformer.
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
                        // Emits nothing once the subscription was disposed during the request, for
                        // example when the view's lifecycle ended.
                        if (!e.isDisposed()) {
                            // A null result completes the stream without a value, so the view gets
                            // no callback.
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
                        // Any non-null result, whether the follow succeeded or not, leads to
                        // onUserRemoved for the followed user.
                        notifyUserRemoved(userId);
                    }
                });
    }

    /**
     * Runs on the main scheduler; the notification is dropped if the view has been collected.
     */
    private void notifyUserRemoved(final long userId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        viewRef.get().onUserRemoved(userId);
    }

    public void loadProfile(final long userId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        Observable
                .create(new ObservableOnSubscribe<Profile>() {
                    @Override
                    public void subscribe(ObservableEmitter<Profile> e) throws Exception {
                        Profile result = RelationUtils.getProfileData(userId, true);
                        if (!e.isDisposed()) {
                            if (result != null) {
                                e.onNext(result);
                                e.onComplete();
                            } else {
                                // A missing profile becomes an error, so it goes to the logging
                                // consumer instead of onProfileLoaded.
                                e.onError(new IllegalStateException("request Profile error! userId:" + userId));
                            }
                        }
                    }
                })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().getRxLifecycle())
                .subscribe(new ResultConsumer<Profile>() {
                    @Override
                    public void accept(Profile profile) throws Exception {
                        // Checked again because the view may have been collected while the request
                        // ran.
                        if (viewRef == null || viewRef.get() == null) {
                            return;
                        }
                        viewRef.get().onProfileLoaded(profile);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // Failures are only logged; the view gets no callback for them.
                        Logger.log(error);
                    }
                });
    }
}
