/*
 * Error callback for a load in the result fragment; it casts the received object to Throwable and
 * logs it, without changing the fragment's state.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ResultErrorConsumer implements Consumer {
    final DrawGameResultFragment fragment;

    ResultErrorConsumer(DrawGameResultFragment fragment){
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
