/*
 * Error handler for an Rx subscription that only writes the throwable's message to the error log,
 * without touching the presenter or its view.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ErrorLogConsumer3 implements Consumer<Throwable> {

    final GameBadgePresenter presenter;

    ErrorLogConsumer3(GameBadgePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Logger.e(throwable.getMessage());
    }
}
