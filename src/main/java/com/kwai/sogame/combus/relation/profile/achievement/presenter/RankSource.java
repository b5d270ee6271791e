/*
 * Runs the rank request when subscribed, which the presenter does on the io scheduler. It turns
 * the outcome into one emission plus completion, or into an error.
 */
package com.kwai.sogame.combus.relation.profile.achievement.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.profile.achievement.api.AchievementRankApi;
import com.kwai.sogame.combus.relation.profile.achievement.model.RankResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class RankSource implements ObservableOnSubscribe<RankResult> {
    final AchievementRankPresenter presenter;
    final int rankType;

    RankSource(AchievementRankPresenter presenter, int rankType) {
        this.presenter = presenter;
        this.rankType = rankType;
    }

    @Override
    public void subscribe(ObservableEmitter<RankResult> emitter) throws Exception {
        PbResult<RankResult> result = AchievementRankApi.requestRank(rankType);
        // If the subscription was disposed, for example by the view's lifecycle, nothing is
        // emitted, though the request was already made.
        if (!emitter.isDisposed()) {
            // A null result or null data counts as failure and reaches RankErrorConsumer as this
            // exception.
            if (result != null && result.getData() != null) {
                emitter.onNext(result.getData());
                emitter.onComplete();
            } else {
                emitter.onError(new RuntimeException("request Achievement Rank error!"));
            }
        }
    }
}
