/*
 * Starts a permission check for a chat room task view. RoomInfoSource runs the check on the io
 * scheduler, the outcome is observed on the main thread, and RoomInfoLoadConsumer or
 * RoomInfoErrorConsumer updates the view. The view is held weakly and shared with those classes
 * through the package-level view field and isViewAlive.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chatroom.iview.ChatRoomTaskView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class RoomInfoLoader {
    WeakReference<ChatRoomTaskView> view = null;
    public RoomInfoLoader(ChatRoomTaskView view) {
        this.view = new WeakReference<>(view);
    }

    public void loadRoomInfo() {
        if (!isViewAlive()) {
            return;
        }
        // The subscription is bound to the view's lifecycle until ActivityEvent.DESTROY, and here
        // compose is applied before observeOn.
        Observable.create(new RoomInfoSource(this))
                .subscribeOn(RxSchedulers.io())
                .compose(view.get().bindLifecycle(ActivityEvent.DESTROY))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new RoomInfoLoadConsumer(this), new RoomInfoErrorConsumer(this));
    }

    /**
     * A single liveness test used by the loader and by both of its consumers; the field check
     * guards the call to get().
     */
    final boolean isViewAlive() {
        return view != null && view.get() != null;
    }
}
