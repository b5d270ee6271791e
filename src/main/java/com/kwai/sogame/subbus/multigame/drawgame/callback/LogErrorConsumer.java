/*
 * Handles errors for streams whose failures only need recording. Each throwable is passed to the
 * logger, and nothing reaches the view.
 */
package com.kwai.sogame.subbus.multigame.drawgame.callback;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class LogErrorConsumer implements Consumer<Throwable> {

    final DrawGuessPresenter presenter;

    LogErrorConsumer(DrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        logError(throwable);
    }

    public void logError(Throwable throwable) {
        Logger.logException(throwable);
    }
}
