/*
 * Rx error callback that casts the received item to Throwable and passes it to the exception
 * logger.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ErrorLogConsumer implements Consumer {

    final MultiGamePresenter presenter;

    ErrorLogConsumer(MultiGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleError((Throwable) o);
    }

    public void handleError(Throwable throwable) throws Exception {
        Logger.logException(throwable);
    }
}
