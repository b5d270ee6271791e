/*
 * Error handler for uploadBitmap and submitAnswer that only logs the throwable, so these failures
 * leave the screen unchanged.
 */
package com.kwai.sogame.subbus.multigame.drawgame.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class LogErrorConsumer implements Consumer<Throwable> {

    final DrawGuessPresenter presenter;

    public LogErrorConsumer(DrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Logger.exception(throwable);
    }
}
