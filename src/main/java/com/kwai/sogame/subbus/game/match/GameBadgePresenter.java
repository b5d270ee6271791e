/*
 * Presenter that starts three background loads for a weakly held invite view and can clear a
 * badge. Each load builds an Rx source, subscribes it on the io scheduler, delivers on the main
 * thread and ends with the view's lifecycle via bindLifecycle. Results go to a success consumer
 * and an error consumer, each given this presenter. Every load returns without work once the view
 * has been collected.
 */
package com.kwai.sogame.subbus.game.match;

import android.annotation.SuppressLint;
import android.support.annotation.AnyThread;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.combus.badge.BadgeManager;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.game.listener.GameInviteView;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class GameBadgePresenter {
    /**
     * A weak reference does not keep the view reachable, so each load checks get() before use;
     * package-private so the consumers can read it.
     */
    WeakReference<GameInviteView> viewRef;

    public GameBadgePresenter(final GameInviteView view) {
        viewRef = new WeakReference<>(view);
    }

    @SuppressLint("CheckResult")
    public void loadMatchStatus() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new MyTitleSource(this))
              .subscribeOn(RxSchedulers.io())
              .observeOn(RxSchedulers.mainThread())
              .compose(viewRef.get().bindLifecycle())
              .subscribe(new TitleSuccessConsumer(this), new TitleErrorConsumer(this));
    }

    @SuppressLint("CheckResult")
    public void loadUserProfile(final long friend) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ToggleStateSource(this, friend))
              .subscribeOn(RxSchedulers.io())
              .observeOn(RxSchedulers.mainThread())
              .compose(viewRef.get().bindLifecycle())
              .subscribe(new TitleToggleConsumer(this, friend), new LogErrorConsumer2(this));
    }

    @SuppressLint("CheckResult")
    public void loadUnreadCount() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ClaimStatusSource(this))
              .subscribeOn(RxSchedulers.io())
              .observeOn(RxSchedulers.mainThread())
              .compose(viewRef.get().bindLifecycle())
              .subscribe(new RefreshConsumer(this), new ErrorLogConsumer3(this));
    }

    @AnyThread
    final void updateBadge() {
        // Hands the clear to the long-task pool, so a caller on any thread, the main one included,
        // is not blocked by it.
        ThreadPools.executeLong(() -> BadgeManager.getInstance().clearBadge(2));
    }
}
