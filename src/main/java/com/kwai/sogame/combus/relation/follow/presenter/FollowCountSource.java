/*
 * Observable source for FollowCountPresenter.fetchCount: it calls
 * FollowManager.followUserWithRelation with the stored type, target, page and keyword, blocking on
 * the subscribe thread, then emits the result and completes.
 */
package com.kwai.sogame.combus.relation.follow.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.follow.FollowManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;

class FollowCountSource implements io.reactivex.ObservableOnSubscribe<PacketResult<Integer>> {
    final FollowCountPresenter presenter;
    final int type;
    final long targetId;
    final String keyword;
    final int page;

    FollowCountSource(FollowCountPresenter presenter, int type, long targetId, int page, String keyword) {
        this.presenter = presenter;
        this.type = type;
        this.targetId = targetId;
        this.page = page;
        this.keyword = keyword;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PacketResult<Integer>> e) throws Exception {
        PacketResult<Integer> result = FollowManager.getInstance().followUserWithRelation(
                type, targetId, page, keyword);
        // If the stream was disposed during the blocking call, no item and no completion are sent.
        if (e.isDisposed()) {
            return;
        }
        // A null result completes the stream without an item, so FollowCountConsumer never runs.
        if (result != null) {
            e.onNext(result);
        }
        e.onComplete();
    }
}
