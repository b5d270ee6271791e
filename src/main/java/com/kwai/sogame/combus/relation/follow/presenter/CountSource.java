/*
 * Supplies the Rx source behind FollowCountPresenter. On subscription it makes one FollowManager
 * call for the given user and emits the PacketResult that call returns.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.follow.FollowManager;

import io.reactivex.annotations.NonNull;

class CountSource implements io.reactivex.ObservableOnSubscribe<PacketResult<Integer>> {

    final FollowCountPresenter presenter;
    final long userId;

    CountSource(FollowCountPresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void subscribe(@NonNull io.reactivex.ObservableEmitter<PacketResult<Integer>> e) throws Exception {
        // The view's hashCode is passed as the first argument; a view collected before this runs
        // completes with no request.
        Object view = presenter.viewRef.get();
        if (view == null) {
            if (!e.isDisposed()) {
                e.onComplete();
            }
            return;
        }
        PacketResult<Integer> result = FollowManager.getInstance().cancelFollowUserWithResult(view.hashCode(), userId, true);
        // Emits at most one value. A null result is dropped but the stream still completes, and a
        // disposed emitter receives neither the value nor the completion.
        if (!e.isDisposed()) {
            if (result != null) {
                e.onNext(result);
            }
            e.onComplete();
        }
    }
}
