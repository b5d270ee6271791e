/*
 * Error handler for an Rx subscription that writes the throwable's message to the error log and
 * does nothing else.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class LogErrorConsumer2 implements Consumer<Throwable> {

    final GameBadgePresenter presenter;

    LogErrorConsumer2(GameBadgePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Logger.e(throwable.getMessage());
    }
}
