/*
 * Presenter for chat room theme and seat-name changes, with three update operations that all
 * follow one pattern. Each method pairs a subscriber class with a result consumer and an error
 * consumer. The work runs on the io scheduler, results arrive on the main thread, and the view's
 * bindLifecycle transformer ties the stream to the view, which is held only weakly.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.chatroom.iview.ChatRoomActionView;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;

public class ChatRoomThemePresenter {
    WeakReference<ChatRoomActionView> viewRef;

    public ChatRoomThemePresenter(ChatRoomActionView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @SuppressLint("CheckResult")
    public void updateTheme(String key, int value) {
        Observable.create(new ThemeUpdateSubscriber(this, key, value))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new ThemeUpdateResultConsumer(this), new ThemeUpdateErrorConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void recoverChatRoom(String key) {
        Observable.create(new RecoverSubscriber(this, key))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new RecoverResultConsumer(this), new RecoverErrorConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void updateSeatName(String key, int index, String tag) {
        Observable.create(new SeatNameSubscriber(this, key, index, tag))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new SeatNameResultConsumer(this), new SeatNameErrorConsumer(this));
    }
}
