/*
 * Forwards each countdown value from a Long stream unchanged to the match task's view.
 */
package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

class CountdownTickConsumer implements Consumer<Long> {

    final GameMatchTask presenter;

    CountdownTickConsumer(GameMatchTask presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        onCountdownTick(aLong);
    }

    /**
     * Runs on whatever thread delivers the item, and passes the value through as is.
     */
    public void onCountdownTick(Long countdown) throws Exception {
        presenter.view.onCountdown(countdown);
    }
}
