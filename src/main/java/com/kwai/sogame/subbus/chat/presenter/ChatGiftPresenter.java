/*
 * Drives the chat page's gift actions: listing gifts, buying and sending one, recording a pushed
 * gift, and sending a gift with a message. Every action except recording runs its source on the io
 * scheduler, delivers on the main thread and is cut off when the view is destroyed. Items and
 * errors go to consumers that call back into the ChatPageView held here. Recording runs on io with
 * no observer.
 */
package com.kwai.sogame.subbus.chat.presenter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chat.contract.ChatPageView;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.data2.GiftChatPushData;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class ChatGiftPresenter {

    /**
     * A weak hold on the page; the consumers read this field directly and skip their work once it
     * is cleared.
     */
    WeakReference<ChatPageView> viewRef;

    public ChatGiftPresenter(ChatPageView viewWeakReference) {
        viewRef = new WeakReference<>(viewWeakReference);
    }

    @SuppressLint("CheckResult")
    public void loadGifts() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new GiftListSource2(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindUntilViewDestroyed())
                .subscribe(new GiftListConsumer(this), new GiftListErrorConsumer(this));
    }

    /**
     * GiftPurchaseSource returns 0, -1 or -2, and GiftSendResultConsumer turns these into view
     * calls; errors are only logged.
     */
    @SuppressLint("CheckResult")
    public void sendGift(@NonNull GiftInfo info, long count) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        Observable.create(new GiftPurchaseSource(this, info, count))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindUntilViewDestroyed())
                .subscribe(new GiftSendResultConsumer(this, info), new GiftLogErrorConsumer(this));
    }

    /**
     * Hands the pushed gift data to GiftManager on a background thread.
     */
    @SuppressLint({"CheckResult", "RxJavaEmptyErrorConsumer"})
    public void sendGiftWithParams(GiftChatPushData data) {
        // This runs with no view check and no lifecycle binding, so it proceeds even after the
        // page is gone, and the stream has no item or error handler.
        Observable.create(new GiftSendSource(this, data))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    @SuppressLint("CheckResult")
    public void sendGiftWithMessage(long giftId, String message) {
        if (viewRef == null || viewRef.get() == null) {
           return;
        }
        // Output goes to GiftUpdateConsumer, so the view receives onGiftsUpdated rather than
        // onGiftListLoaded.
        Observable.create(new GiftListSource(this, giftId, message))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindUntilViewDestroyed())
                .subscribe(new GiftUpdateConsumer(this), new GiftUpdateErrorConsumer(this));
    }
}
