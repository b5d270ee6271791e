/*
 * Follows one user from the fans list when subscribed, emits the follow result if there is one,
 * then completes.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.follow.FollowManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class FansFollowSubscriber implements ObservableOnSubscribe<PacketResult<Integer>> {

    final FansListPresenter presenter;
    final long userId;

    FansFollowSubscriber(FansListPresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PacketResult<Integer>> e) throws Exception {
        // The view is read once here. If it has been collected, the stream just completes, so
        // downstream sees neither an item nor an error.
        Object view = presenter.viewRef.get();
        if (view == null) {
            if (!e.isDisposed()) {
                e.onComplete();
            }
            return;
        }
        // The view's identity hash is passed as the first argument, and 15 and the empty string
        // are fixed arguments of this call.
        PacketResult<Integer> packetResult = FollowManager.getInstance().followUserWithRelation(
                view.hashCode(), userId, 15, "");
        if (!e.isDisposed()) {
            // A null result is dropped quietly: the stream completes with no item instead of
            // failing.
            if (packetResult != null) {
                e.onNext(packetResult);
            }
            e.onComplete();
        }
    }

}
