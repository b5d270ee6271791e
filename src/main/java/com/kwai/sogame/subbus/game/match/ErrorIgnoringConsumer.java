/*
 * Error handler that discards every failure, so a failed dynamic game load leaves the view
 * unchanged.
 */
package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

class ErrorIgnoringConsumer implements Consumer<Throwable> {
    final GameCenterPresenter owner;

    ErrorIgnoringConsumer(GameCenterPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
