/*
 * Runs follow and profile requests for a BaseGameView on the io scheduler and hands the results
 * back on the main thread through small consumer classes, which call back into this presenter or
 * straight into the view. The view is held weakly, so updateFollowState, loadProfile and clearSeat
 * first check that it is still referenced. Those two requests also compose the view's lifecycle
 * transformer. sendEmoji does neither.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public abstract class BasePresenter {

    /**
     * Being weak, it lets the view be collected while requests run; the consumers in this package
     * read this field directly and repeat the same null check.
     */
    WeakReference<BaseGameView> viewRef;

    public BasePresenter(BaseGameView view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void updateFollowState(long userId, int extraSource) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // FollowUserSubscriber emits only non-null results, and ClearSeatConsumer clears the seat
        // for any of them without looking at success.
        Observable.create(new FollowUserSubscriber(this, userId, extraSource))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().provideLifecycle())
                .subscribe(new ClearSeatConsumer(this, userId));
    }

    /**
     * Fire and forget: it runs even when the view is gone and is not bound to the view's
     * lifecycle. The seat emoji goes to the room.
     */
    public void sendEmoji(String roomId, int emoji) {
        Observable.create(emitter -> {
            ChatRoomBiz.sendEmoji(roomId, emoji);
            emitter.onComplete();
        }).subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    /**
     * Package-private hook reached from ClearSeatConsumer; it does nothing once the view is gone.
     */
    void clearSeat(long userId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().onSeatCleared(userId);
    }

    public void loadProfile(long uid) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // A null profile becomes an error that ErrorLogConsumer only logs; a loaded one goes to
        // the view through ProfileLoadConsumer.
        Observable.create(new ProfileSubscriber(this, uid))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().provideLifecycle())
                .subscribe(new ProfileLoadConsumer(this), new ErrorLogConsumer(this));
    }


}
