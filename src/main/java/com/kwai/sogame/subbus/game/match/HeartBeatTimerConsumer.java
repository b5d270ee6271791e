package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

/**
 * Each heartbeat tick of GameHomePresenter hands the jittered count of matching players
 * (RandomScoreMapper) to the view.
 */
class HeartBeatTimerConsumer implements Consumer<Integer> {

    final GameHomePresenter presenter;

    HeartBeatTimerConsumer(GameHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Integer count) throws Exception {
        if (presenter.view != null && count != null) {
            presenter.view.showTab(count);
        }
    }
}
