/*
 * Passes a loaded result to the view on the main thread, giving the charm and electric sections as
 * separate arguments.
 */
package com.kwai.sogame.combus.relation.profile.achievement.presenter;

import com.kwai.sogame.combus.relation.profile.achievement.model.RankResult;

import io.reactivex.functions.Consumer;

class RankResultConsumer implements Consumer<RankResult> {

    final AchievementRankPresenter presenter;

    RankResultConsumer(AchievementRankPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(RankResult result) throws Exception {
        // Drops the result if the view has been collected since the request started.
        if (presenter.viewRef == null || presenter.viewRef.get() == null) return;
        presenter.viewRef.get().showRanks(result.charmRank, result.electricRank);
    }
}
