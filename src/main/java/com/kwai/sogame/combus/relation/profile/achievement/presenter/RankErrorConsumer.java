/*
 * Logs a failed rank load under the presenter's tag. The view is not told, so the screen keeps
 * whatever it showed.
 */
package com.kwai.sogame.combus.relation.profile.achievement.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class RankErrorConsumer implements Consumer<Throwable> {

    final AchievementRankPresenter presenter;

    RankErrorConsumer(AchievementRankPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Logger.e("AchievementRankPresenter", throwable.getMessage());
    }
}
