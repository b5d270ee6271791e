/*
 * RxJava error callback for the game-over dialog's profile load; it casts the received object to
 * Throwable and logs it through Logger.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class DialogErrorConsumer implements Consumer {
    final DrawGameOverDialog dialog;

    DialogErrorConsumer(DrawGameOverDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleError((Throwable)o);
    }

    public void handleError(Throwable o) throws Exception {
        Logger.logException(o);
    }
}
