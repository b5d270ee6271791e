/*
 * Error handler that writes the throwable's message to the error log and does nothing else. The
 * held presenter is never read.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ErrorLogConsumer implements Consumer<Throwable> {

    final GameHomePresenter presenter;

    ErrorLogConsumer(GameHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        logError(throwable);
    }

    public void logError(Throwable throwable) throws Exception {
        // Throwables built with no message, like the bare ones several sources here emit, log a
        // null message.
        Logger.e(throwable.getMessage());
    }
}
