/*
 * Loads all friend profiles on the IO scheduler and delivers them on the main thread. The
 * GameFriendView is held by weak reference, so the presenter does not keep it alive. Delivery is
 * bound to the view's lifecycle, and both consumers call isViewGone again before touching the
 * view.
 */
package com.kwai.sogame.subbus.game.match;

import android.annotation.SuppressLint;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.game.listener.GameFriendView;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class GamePreInvitePresenter {

    WeakReference<GameFriendView> view;

    public GamePreInvitePresenter(GameFriendView gameFriendView) {
        view = new WeakReference<>(gameFriendView);
    }

    @SuppressLint("CheckResult")
    public void loadFriends() {
        // Checked first because bindLifecycle below needs a live view. If the view has been
        // collected, no load starts.
        if (isViewGone()) {
            return;
        }
        Observable.create(new PreInviteFriendsSource(GamePreInvitePresenter.this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().bindLifecycle())
                .subscribe(new PreInviteFriendsConsumer(GamePreInvitePresenter.this), new PreInviteErrorConsumer(GamePreInvitePresenter.this));
    }

    /**
     * Shared with PreInviteFriendsConsumer and PreInviteErrorConsumer, which call it before each
     * access to the view.
     */
    final boolean isViewGone() {
        return view == null || view.get() == null;
    }
}
