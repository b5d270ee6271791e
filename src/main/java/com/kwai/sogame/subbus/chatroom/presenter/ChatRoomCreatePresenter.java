/*
 * Presenter for a room-creation screen that holds its view only through a WeakReference, so a
 * pending request does not keep the view alive. Each public method first checks the view, then
 * builds an Observable from a subscriber class and runs that work on the io scheduler. Results are
 * delivered on the main thread, the stream is bound to the view's lifecycle through bindLifecycle,
 * and outcomes go to a paired success and error consumer that read viewRef again.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chatroom.iview.ChatRoomInfoView;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class ChatRoomCreatePresenter {
    /**
     * This field is package-private so the subscriber and consumer classes in this package can
     * reach the view.
     */
    WeakReference<ChatRoomInfoView> viewRef;

    public ChatRoomCreatePresenter(ChatRoomInfoView view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void loadBarrage() {
        // An early return here means no request is made and neither consumer is ever called.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new BarrageFetchSubscriber(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new BarrageLoadedConsumer(this), new BarrageLoadErrorConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void createChatRoom(String name, String avatar, boolean isOpen) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // The avatar argument becomes the subscriber's tag; isOpen is passed on as it is.
        Observable.create(new ChatRoomCreateSubscriber(this, name, avatar, isOpen))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new ChatRoomCreatedConsumer(this), new ChatRoomCreateErrorConsumer(this));
    }
}
