/*
 * Receives the single tick of the presenter's 1500 ms timer and hides the fake view that was shown
 * when the timer was subscribed.
 */
package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

class GameRefreshConsumer implements Consumer<Long> {
    final GameCenterPresenter owner;

    GameRefreshConsumer(GameCenterPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        owner.view.hideFakeView();
    }
}
