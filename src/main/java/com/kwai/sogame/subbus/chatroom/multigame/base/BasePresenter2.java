/*
 * Drives the room actions of a BaseDrawView: ready and cancel-ready, seat updates, cancelling a
 * created game and fetching share info. Each request runs its ObservableOnSubscribe on the io
 * scheduler and delivers to a consumer on the main thread, which reports back through the weakly
 * held view or through clearUser. All requests except loadShareInfo compose the view's lifecycle
 * transformer; share info is delivered to whatever view is still referenced when it arrives.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import android.text.TextUtils;

import com.kwai.sogame.combus.rx.RxSchedulers;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public abstract class BasePresenter2{


    WeakReference<BaseDrawView> viewRef;

    public BasePresenter2(BaseDrawView baseDrawView) {
        viewRef = new WeakReference<>(baseDrawView);
    }

    /**
     * ReadyStateSubscriber picks readyGame or cancelReadyGame by the flag, and ReadyStateConsumer
     * turns the result into the view's ready state.
     */
    public void setReadyState(String roomId, String gameId, boolean ready) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ReadyStateSubscriber(this, ready, roomId, gameId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().provideLifecycle())
                .subscribe(new ReadyStateConsumer(this, ready));
    }

    /**
     * seatPosition is passed as the user id of both SeatActionSubscriber and SeatResultConsumer,
     * which calls clearUser with it only on a successful result.
     */
    public void updateSeatState(long seatPosition, int seatAction) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new SeatActionSubscriber(this, seatPosition, seatAction))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().provideLifecycle())
                .subscribe(new SeatResultConsumer(this, seatPosition));
    }

    /**
     * serverId goes in as the second argument of ChatRoomGameBiz.cancelCreateGame; a null result
     * is turned into an error for GameErrorConsumer.
     */
    public void cancelCreateGame(String gameId, String serverId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new CancelCreateGameSubscriber(this, gameId, serverId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().provideLifecycle())
                .subscribe(new CancelCreateConsumer(this), new GameErrorConsumer(this));
    }

    /**
     * Reached from SeatResultConsumer; it does nothing once the view is gone.
     */
    void clearUser(long userId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().onUserCleared(userId);
    }

    public void loadShareInfo(String key) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // A null or empty key returns before any fetch, so the view gets no showShareInfo call at
        // all, not even a null one.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // No lifecycle transformer here; the consumers recheck the weak reference instead, and a
        // failed fetch makes the view show null share info.
        Observable.create(new ShareInfoSubscriber(this, key))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ShareInfoConsumer(this), new ShareErrorConsumer(this));
    }
}
