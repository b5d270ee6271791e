/*
 * Sends a follow request for a user and, only on success, reports a follow event. It completes
 * without emitting a value either way.
 */
package com.kwai.sogame.combus.relation.profile.achievement.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.RelationUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ReportSource implements ObservableOnSubscribe<Void> {
    final AchievementRankPresenter presenter;
    final int type;
    final long uid;
    /**
     * Holds the presenter's followSource value, passed as the third argument to followUser.
     */
    final int count;

    ReportSource(AchievementRankPresenter presenter, int type, long uid, int count) {
        this.presenter = presenter;
        this.type = type;
        this.uid = uid;
        this.count = count;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        PacketResult<Integer> result = RelationUtils.followUser(type, uid, count, "");
        // When disposed, neither the event nor completion is sent. A failed follow reports nothing
        // and raises no error.
        if (!emitter.isDisposed()) {
            if (result != null && result.isSuccess()) {
                RelationUtils.reportFollowEvent("20", "", "", "", uid, "");
            }
            emitter.onComplete();
        }
    }
}
