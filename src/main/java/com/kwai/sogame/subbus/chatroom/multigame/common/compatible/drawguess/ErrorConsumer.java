/*
 * Error callback for the status request: casts the emitted object to Throwable and writes one
 * fixed line to the error log, leaving the view untouched.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.compatible.drawguess;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer {

    final DrawGuessPresenter presenter;

    ErrorConsumer(DrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleError((Throwable) o);
    }

    public void handleError(Throwable throwable) throws Exception {
        Logger.error("CompatibleDrawGuessPresenter", "syncGameStatus error!");
    }
}
