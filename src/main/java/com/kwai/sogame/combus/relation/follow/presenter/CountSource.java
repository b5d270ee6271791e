package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.follow.FollowManager;

import io.reactivex.annotations.NonNull;

/**
 * Makes one follow-manager call on subscribe, emits at most one result, then completes.
 */
class CountSource implements io.reactivex.ObservableOnSubscribe<PacketResult<Integer>> {

    final FollowCountPresenter presenter;
    final long userId;

    CountSource(FollowCountPresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void subscribe(@NonNull io.reactivex.ObservableEmitter<PacketResult<Integer>> e) throws Exception {
        // presenter.viewRef.get() must be non-null here, because its hashCode is passed as the
        // first argument.
        PacketResult<Integer> result = FollowManager.getInstance().cancelFollowUserWithResult(presenter.viewRef.get().hashCode(), userId, true);
        if (!e.isDisposed()) {
            // A null result emits nothing, so subscribers see only onComplete.
            if (result != null) {
                e.onNext(result);
            }
            e.onComplete();
        }
    }
}
