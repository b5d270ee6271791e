/*
 * Presenter base that does chat-room user work on the io scheduler and reports results to a weakly
 * held MultiGameProfileView. Each request wraps a subscriber object in an Observable. Follow-state
 * and profile results come back on the main thread and are bound to the view's lifecycle
 * transformer. The room status update is sent with no observer at all.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.rx.RxSchedulers;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public abstract class BaseMultiGameUserPresenter {
    /**
     * Held weakly so a pending request does not keep the view alive, which is why every path
     * rechecks it for null.
     */
    WeakReference<MultiGameProfileView> viewRef;

    public BaseMultiGameUserPresenter(MultiGameProfileView view) {
        viewRef = new WeakReference<>(view);
    }

    public void sendCount(String roomId, int status) {
        // Has no main-thread hop and no consumer, so the view never hears whether the update ran.
        Observable.create(new UserCountSubscriber(this, roomId, status)).subscribeOn(RxSchedulers.io()).subscribe();
    }

    public void fetchUserStatus(long userId, boolean kicked) {
        // Returns before building the chain because getLifecycleProvider is read from the view.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        // The kicked flag is passed on as the subscriber's follow flag, which picks the request
        // code.
        Observable.create(new ChatRoomMessageSubscriber(this, userId, kicked))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getLifecycleProvider())
                .subscribe(new UserStatusConsumer(this, userId));
    }

    void notifyUserKicked(long userId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        viewRef.get().onUserKicked(userId);
    }

    /**
     * Errors reach ErrorLogConsumer, while a loaded profile goes through ProfileLoadedConsumer
     * back to the view.
     */
    public void fetchProfile(long userId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        Observable.create(new ProfileFetchSubscriber(this, userId))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getLifecycleProvider())
                .subscribe(new ProfileLoadedConsumer(this), new ErrorLogConsumer(this));
    }
}
