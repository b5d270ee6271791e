/*
 * Error callback used by the result fragment's Rx chains; it casts the received object to
 * Throwable and passes it to Logger.logException.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ResultErrorHandler implements Consumer {
    final DrawGameResultFragment fragment;

    ResultErrorHandler(DrawGameResultFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleError((Throwable)o);
    }

    public void handleError(Throwable o) throws Exception {
        Logger.logException(o);
    }
}
