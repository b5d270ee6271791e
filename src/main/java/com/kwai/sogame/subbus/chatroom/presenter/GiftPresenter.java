/*
 * Presenter for a gift panel that loads the gift list and sends gifts, each as an RxJava stream.
 * Each stream runs on the io scheduler, delivers on the main thread, and is bound to the panel's
 * lifecycle through getLifecycleProvider. The panel is held weakly, and both methods return early,
 * starting nothing, when it is gone.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.data.GiftSendCounter;
import com.kwai.sogame.subbus.gift.view.GiftPanelView;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class GiftPresenter {
    WeakReference<GiftPanelView> viewRef;

    public GiftPresenter(GiftPanelView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @SuppressLint("CheckResult")
    public void loadGifts() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new GiftListSource(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getLifecycleProvider())
                .subscribe(new GiftListConsumer(this), new GiftLoadErrorConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void sendGift(@NonNull GiftInfo giftInfo, long currentTime, String currentMessage,
                         GiftSendCounter currentComboCounter) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // The hash code is read on the calling thread while the view is known to be present, so
        // the send source receives a fixed int instead of reading the weak reference later on the
        // io thread.
        final int hashCode = viewRef.get().hashCode();
        // The same giftInfo and currentTime are given to both the source and the result consumer.
        Observable.create(new GiftSendSource(this, giftInfo, currentComboCounter, hashCode, currentTime, currentMessage))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getLifecycleProvider())
                .subscribe(new GiftSendResultConsumer(this, giftInfo, currentTime), new GiftErrorConsumer(this));
    }
}
