/*
 * Observable source behind FollowEventPresenter.refreshFollowStatus: it calls
 * FollowManager.deleteFan for one user and emits the result, which FollowStatusResultConsumer
 * passes to the view.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.follow.FollowManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;

class FollowCheckSource implements io.reactivex.ObservableOnSubscribe<PbResult> {
    final FollowEventPresenter presenter;
    final long userId;

    FollowCheckSource(FollowEventPresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PbResult> e) throws Exception {
        // The view is read at subscribe time on the io thread; if it has been collected, the
        // stream completes empty and no consumer runs.
        Object view = presenter.viewRef.get();
        if (view == null) {
            if (!e.isDisposed()) {
                e.onComplete();
            }
            return;
        }
        PbResult result = FollowManager.getInstance().deleteFan(view.hashCode(), userId);
        // deleteFan blocks, so the subscription may be disposed meanwhile; then nothing is emitted
        // at all.
        if (e.isDisposed()) {
            return;
        }
        if (result != null) {
            e.onNext(result);
        }
        e.onComplete();
    }
}
